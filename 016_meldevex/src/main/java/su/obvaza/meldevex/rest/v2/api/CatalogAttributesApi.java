/*
 * Exposes catalog-attribute operations under the /v2/catalogAttributes paths and passes each call,
 * unchanged, to an injected Interface implementation that does the real work, but only after a
 * role check. Every handler runs the same steps in order: read the caller's authorities, decide
 * access, then resolve the caller to a WebUser. That lookup tries the web-user repository first
 * and, when Active Directory auth is enabled in settings, falls back to the directory repository.
 * The user is handed to ApiUtils.setRestAuth, and then the handler delegates. Reading endpoints
 * need ROLE_ADMIN_CONTROL_CENTER, while add, delete, multiUpdate and update also need
 * ROLE_MANAGE_CASHES. A failed check throws AccessDeniedException, and the delegate is not called.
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
import su.obvaza.meldevex.rest.v2.api.models.CatalogAttributeDto;
import su.obvaza.meldevex.rest.v2.api.models.ComplexMapObjectDto;
import su.obvaza.meldevex.rest.v2.api.models.FilteredRequestDto;
import su.obvaza.meldevex.rest.v2.api.models.RestExceptionDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleBooleanDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleLongDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleStringDto;
import su.obvaza.meldevex.rest.v2.api.models.UpdateContentDto;

@Api(value = "CatalogAttributes", description = "the CatalogAttributes API")
@Controller
@RequestMapping(value = "/v2")
public class CatalogAttributesApi {
  /**
   * Receives only trace-level messages that record why a caller was granted or refused access to a
   * handler; nothing in this class logs at a higher level.
   */
  private static final Logger log = LoggerFactory.getLogger(CatalogAttributesApi.class);

  /**
   * The implementation that does the actual work for every endpoint; Spring injects whichever bean
   * implements the nested Interface. Each handler calls the same-named method here with its
   * arguments in the same order, only after the access check passes, and returns that method's
   * result as the response body.
   */
  @Autowired
  private CatalogAttributesApi.Interface api;

  /**
   * Primary store for resolving the authenticated name to a WebUser; the qualifier selects the
   * bean named webUserRepositoryOriginal, so no other WebUserRepository bean in the context is
   * used here.
   */
  @Autowired
  @Qualifier("webUserRepositoryOriginal")
  private WebUserRepository webUserRepository;

  /**
   * Fallback lookup, consulted only when the web-user repository returns null for the name and
   * Active Directory auth is enabled in the current settings; its result is cast to WebUser before
   * use.
   */
  @Autowired
  @Qualifier("activeDirectoryUserRepositoryOriginal")
  private ActiveDirectoryUserRepository activeDirectoryUserRepository;

  /**
   * Consulted through getCurrent() on each permitted request rather than cached in this class, and
   * only to read whether Active Directory auth is enabled.
   */
  @Autowired
  private SettingsHolder settings;

  /**
   * Creates a catalog attribute from the JSON body, optionally scoped by the shopId and clusterId
   * query parameters, and returns the SimpleStringDto the delegate produces. This is a write
   * endpoint, so the caller needs both ROLE_ADMIN_CONTROL_CENTER and ROLE_MANAGE_CASHES. Example:
   * authorities {ROLE_ADMIN_CONTROL_CENTER} pass the role loop, then the ROLE_MANAGE_CASHES check
   * resets isAccess to false and AccessDeniedException is thrown; authorities
   * {ROLE_ADMIN_CONTROL_CENTER, ROLE_MANAGE_CASHES} reach api.add.
   */
  @ApiOperation(value = "add new catalogAttribute", nickname = "add", notes = "", response = SimpleStringDto.class, authorizations = {
    @Authorization(value = "basicAuth")
  }, tags={  })
  @ApiResponses(value = {
      @ApiResponse(code = 200, message = "success", response = SimpleStringDto.class),
      @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
      @ApiResponse(code = 500, message = "error on server") })
  @RequestMapping(value = "/catalogAttributes/add",
      produces = { "application/json" },
      consumes = { "application/json" },
      method = RequestMethod.POST)
  public @ResponseBody
  SimpleStringDto add(@ApiParam(value = "full object of catalogAttribute", required = true ) @RequestBody(required = true) CatalogAttributeDto body,@ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception {


    // Roles any one of which grants entry; the immutable set is built on each call. With a single
    // role in the set, the loop below amounts to a plain membership test for that role.
    Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
    // Authorities the security layer attached to the authenticated caller; every later check is a
    // contains test against this collection.
    Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
    // Starts as deny, so access is granted only when a check below explicitly sets the flag to
    // true.
    boolean isAccess = false;

    // An empty role set would admit any authenticated caller; otherwise access needs at least one
    // listed role to appear among the caller's authorities.
    if (CollectionUtils.isEmpty(listRoles)) {
      log.trace("add method does not require user rights");
      isAccess = true;
    } else {
      for (String role : listRoles) {
        // SimpleGrantedAuthority equality compares the role string, so the match is exact and
        // case-sensitive: ROLE_ADMIN_CONTROL_CENTER matches, but role_admin_control_center does
        // not. The loop does not stop at the first match; with several roles it would set the flag
        // again for each one found.
        if (authorities.contains(new SimpleGrantedAuthority(role))) {
          log.trace("User " + principal.getName() + " has permissions to the add method");
          isAccess = true;
        }
      }
    }

    // A second, independent gate applied after the role loop. It can only revoke access, never
    // grant it: a caller holding ROLE_MANAGE_CASHES but not ROLE_ADMIN_CONTROL_CENTER still ends
    // with isAccess false, because the loop never set it.
    if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
      log.trace("User " + principal.getName() + " can't use add method because don't have write access");
      isAccess = false;
    }

    // User resolution happens only for permitted callers, so a refused request never queries
    // either repository.
    if (isAccess) {
      // Resolution is skipped when the name is empty; the delegate is still called in that case,
      // without setRestAuth having been invoked for this request.
      if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
        // Looks the caller up by authentication name in the web-user store first.
        WebUser webUser = webUserRepository.findOne(principal.getName());
        // The directory store is tried only when no web user was found and the Active Directory
        // flag is on; with the flag off, an unknown name leaves webUser null.
        if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
          webUser = (WebUser) activeDirectoryUserRepository.findOne(principal.getName());
        }
        // Receives the resolved user, which is null when neither store returned one; this call
        // always comes before the delegate call below.
        ApiUtils.setRestAuth(webUser);
      }
      // Arguments are passed through unchanged, and the delegate's SimpleStringDto becomes the
      // JSON response body.
      return api.add(body,shopId,clusterId, principal, request);
    } else {
      // Thrown for any refused caller before either repository or the delegate is touched; the
      // message names the user and the method.
      throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the add method");
    }
  }

  /**
   * Returns the number of catalog attributes matching an optional FilteredRequestDto body, as
   * computed by the delegate. This is a read endpoint: only ROLE_ADMIN_CONTROL_CENTER is checked,
   * so a caller without ROLE_MANAGE_CASHES is admitted. When no body is sent, null is passed to
   * the delegate.
   */
  @ApiOperation(value = "get count of catalogAttributes on server", nickname = "count", notes = "", response = SimpleLongDto.class, authorizations = {
    @Authorization(value = "basicAuth")
  }, tags={  })
  @ApiResponses(value = {
      @ApiResponse(code = 200, message = "success", response = SimpleLongDto.class),
      @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
      @ApiResponse(code = 500, message = "error on server") })
  @RequestMapping(value = "/catalogAttributes/count",
      produces = { "application/json" },
      consumes = { "application/json" },
      method = RequestMethod.POST)
  public @ResponseBody
  SimpleLongDto count(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body,@ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception {


    // Same single-role rule as the write endpoints, but no ROLE_MANAGE_CASHES check follows the
    // loop, so the loop's result is final.
    Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
    Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
    boolean isAccess = false;

    if (CollectionUtils.isEmpty(listRoles)) {
      log.trace("count method does not require user rights");
      isAccess = true;
    } else {
      for (String role : listRoles) {
        if (authorities.contains(new SimpleGrantedAuthority(role))) {
          log.trace("User " + principal.getName() + " has permissions to the count method");
          isAccess = true;
        }
      }
    }

    // Runs the same two-store user resolution as add before delegating.
    if (isAccess) {
      if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
        WebUser webUser = webUserRepository.findOne(principal.getName());
        if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
          webUser = (WebUser) activeDirectoryUserRepository.findOne(principal.getName());
        }
        ApiUtils.setRestAuth(webUser);
      }
      // body may be null because the request body is optional; shopId and clusterId are null when
      // their query parameters are absent.
      return api.count(body,shopId,clusterId, principal, request);
    } else {
      throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the count method");
    }
  }

  /**
   * Deletes one catalog attribute whose id arrives as a bare JSON integer in the POST body, for
   * example a body of 42. Because the body is optional, a request without one passes null to the
   * delegate. This is a write endpoint, so both ROLE_ADMIN_CONTROL_CENTER and ROLE_MANAGE_CASHES
   * are required. The 204 response listed above is Swagger metadata; the handler itself returns
   * nothing.
   */
  @ApiOperation(value = "", nickname = "delete", notes = "deletes a single catalogAttribute based on the ID supplied", authorizations = {
    @Authorization(value = "basicAuth")
  }, tags={  })
  @ApiResponses(value = {
      @ApiResponse(code = 204, message = "catalogAttribute deleted"),
      @ApiResponse(code = 0, message = "unexpected error", response = RestExceptionDto.class) })
  @RequestMapping(value = "/catalogAttributes/delete/id",
      produces = { "application/json" },
      consumes = { "application/json" },
      method = RequestMethod.POST)
  public @ResponseBody
  void delete(@ApiParam(value = "ID of catalogAttribute to delete") @Valid @RequestBody(required = false) Integer body,@ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception {


    Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
    Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
    boolean isAccess = false;

    if (CollectionUtils.isEmpty(listRoles)) {
      log.trace("delete method does not require user rights");
      isAccess = true;
    } else {
      for (String role : listRoles) {
        if (authorities.contains(new SimpleGrantedAuthority(role))) {
          log.trace("User " + principal.getName() + " has permissions to the delete method");
          isAccess = true;
        }
      }
    }

    // Revokes any access gained in the role loop when write permission is missing, exactly as in
    // add, multiUpdate and update.
    if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
      log.trace("User " + principal.getName() + " can't use delete method because don't have write access");
      isAccess = false;
    }

    if (isAccess) {
      if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
        WebUser webUser = webUserRepository.findOne(principal.getName());
        if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
          webUser = (WebUser) activeDirectoryUserRepository.findOne(principal.getName());
        }
        ApiUtils.setRestAuth(webUser);
      }
      // Nothing is returned; any exception thrown by the delegate propagates out of the handler
      // unchanged.
      api.delete(body,shopId,clusterId, principal, request);
    } else {
      throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the delete method");
    }
  }

  @ApiOperation(value = "get list of catalogAttributes", nickname = "find", notes = "", response = CatalogAttributeDto.class, responseContainer = "array", authorizations = {
    @Authorization(value = "basicAuth")
  }, tags={  })
  @ApiResponses(value = {
      @ApiResponse(code = 200, message = "success", response = CatalogAttributeDto.class, responseContainer = "array") })
  @RequestMapping(value = "/catalogAttributes/find",
      produces = { "application/json" },
      consumes = { "application/json" },
      method = RequestMethod.POST)
  public @ResponseBody
  List<CatalogAttributeDto> find(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body,@ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,@Min(0)@ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset,@Min(0)@ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size,@ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues = "SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType, Authentication principal, HttpServletRequest request) throws Exception {


    Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
    Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
    boolean isAccess = false;

    if (CollectionUtils.isEmpty(listRoles)) {
      log.trace("find method does not require user rights");
      isAccess = true;
    } else {
      for (String role : listRoles) {
        if (authorities.contains(new SimpleGrantedAuthority(role))) {
          log.trace("User " + principal.getName() + " has permissions to the find method");
          isAccess = true;
        }
      }
    }

    if (isAccess) {
      if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
        WebUser webUser = webUserRepository.findOne(principal.getName());
        if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
          webUser = (WebUser) activeDirectoryUserRepository.findOne(principal.getName());
        }
        ApiUtils.setRestAuth(webUser);
      }
      // Argument order must match Interface.find: body, shopId, clusterId, offset, size,
      // converterType. offset and size are both Integer, so swapping them would still compile.
      return api.find(body,shopId,clusterId,offset,size,converterType, principal, request);
    } else {
      throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the find method");
    }
  }

  /**
   * GET /v2/catalogAttributes returns catalog attributes with no filter, paging or converter
   * choice, only the optional shopId and clusterId scope. It declares no consumes type, so the
   * request needs no JSON content type. This is a read endpoint, so only ROLE_ADMIN_CONTROL_CENTER
   * is needed.
   */
  @ApiOperation(value = "get list of catalogAttributes", nickname = "findAll", notes = "", response = CatalogAttributeDto.class, responseContainer = "array", authorizations = {
    @Authorization(value = "basicAuth")
  }, tags={  })
  @ApiResponses(value = {
      @ApiResponse(code = 200, message = "success", response = CatalogAttributeDto.class, responseContainer = "array") })
  @RequestMapping(value = "/catalogAttributes",
      produces = { "application/json" },
      method = RequestMethod.GET)
  public @ResponseBody
  List<CatalogAttributeDto> findAll(@ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception {


    Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
    Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
    boolean isAccess = false;

    if (CollectionUtils.isEmpty(listRoles)) {
      log.trace("findAll method does not require user rights");
      isAccess = true;
    } else {
      for (String role : listRoles) {
        if (authorities.contains(new SimpleGrantedAuthority(role))) {
          log.trace("User " + principal.getName() + " has permissions to the findAll method");
          isAccess = true;
        }
      }
    }

    if (isAccess) {
      if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
        WebUser webUser = webUserRepository.findOne(principal.getName());
        if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
          webUser = (WebUser) activeDirectoryUserRepository.findOne(principal.getName());
        }
        ApiUtils.setRestAuth(webUser);
      }
      // The delegate's list is returned as the JSON array body.
      return api.findAll(shopId,clusterId, principal, request);
    } else {
      throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findAll method");
    }
  }

  /**
   * Returns ComplexMapObjectDto entries for attributes matching the optional filter; the operation
   * description gives these as a map from id to the value of one field. field, offset and size are
   * optional and forwarded untouched, nulls included. This is a read endpoint, so only
   * ROLE_ADMIN_CONTROL_CENTER is checked.
   */
  @ApiOperation(value = "get map(key - id, value - field value) for catalogAttributes", nickname = "findFieldMap", notes = "", response = ComplexMapObjectDto.class, responseContainer = "array", authorizations = {
    @Authorization(value = "basicAuth")
  }, tags={  })
  @ApiResponses(value = {
      @ApiResponse(code = 200, message = "success", response = ComplexMapObjectDto.class, responseContainer = "array") })
  @RequestMapping(value = "/catalogAttributes/findFieldMap",
      produces = { "application/json" },
      consumes = { "application/json" },
      method = RequestMethod.POST)
  public @ResponseBody
  List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body,@ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,@Min(0)@ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset,@Min(0)@ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size,@ApiParam(value = "") @Valid @RequestParam(value = "field", required = false) String field, Authentication principal, HttpServletRequest request) throws Exception {


    Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
    Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
    boolean isAccess = false;

    if (CollectionUtils.isEmpty(listRoles)) {
      log.trace("findFieldMap method does not require user rights");
      isAccess = true;
    } else {
      for (String role : listRoles) {
        if (authorities.contains(new SimpleGrantedAuthority(role))) {
          log.trace("User " + principal.getName() + " has permissions to the findFieldMap method");
          isAccess = true;
        }
      }
    }

    if (isAccess) {
      if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
        WebUser webUser = webUserRepository.findOne(principal.getName());
        if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
          webUser = (WebUser) activeDirectoryUserRepository.findOne(principal.getName());
        }
        ApiUtils.setRestAuth(webUser);
      }
      // Argument order must match Interface.findFieldMap. offset and size share the Integer type,
      // and field, shopId and clusterId are all Strings, so a misordered call would still compile.
      return api.findFieldMap(body,shopId,clusterId,offset,size,field, principal, request);
    } else {
      throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findFieldMap method");
    }
  }

  /**
   * GET lookup of catalog attributes in use for a given field and optional value. field is a
   * required query parameter, so Spring rejects a request that lacks it before this method runs
   * and the access check never sees it. value may be null. This is a read endpoint, so only
   * ROLE_ADMIN_CONTROL_CENTER is checked.
   */
  @ApiOperation(value = "find used catalogAttribute object for field by value", nickname = "findUsed", notes = "", response = CatalogAttributeDto.class, responseContainer = "array", authorizations = {
    @Authorization(value = "basicAuth")
  }, tags={  })
  @ApiResponses(value = {
      @ApiResponse(code = 200, message = "success", response = CatalogAttributeDto.class, responseContainer = "array"),
      @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
      @ApiResponse(code = 500, message = "error on server") })
  @RequestMapping(value = "/catalogAttributes/findUsed",
      produces = { "application/json" },
      method = RequestMethod.GET)
  public @ResponseBody
  List<CatalogAttributeDto> findUsed(@NotNull@ApiParam(value = "field for find used object", required = true) @Valid @RequestParam(value = "field", required = true) String field,@ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,@ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception {


    Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
    Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
    boolean isAccess = false;

    if (CollectionUtils.isEmpty(listRoles)) {
      log.trace("findUsed method does not require user rights");
      isAccess = true;
    } else {
      for (String role : listRoles) {
        if (authorities.contains(new SimpleGrantedAuthority(role))) {
          log.trace("User " + principal.getName() + " has permissions to the findUsed method");
          isAccess = true;
        }
      }
    }

    if (isAccess) {
      if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
        WebUser webUser = webUserRepository.findOne(principal.getName());
        if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
          webUser = (WebUser) activeDirectoryUserRepository.findOne(principal.getName());
        }
        ApiUtils.setRestAuth(webUser);
      }
      // field comes first here, unlike handlers that lead with the body or shopId; the delegate's
      // signature follows the same order.
      return api.findUsed(field,shopId,clusterId,value, principal, request);
    } else {
      throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findUsed method");
    }
  }

  /**
   * Fetches one catalog attribute by id, which arrives as a bare JSON integer in the POST body, as
   * in delete. A missing body forwards null. The 406 response for an unknown id appears only in
   * the Swagger metadata; this handler does not produce it itself. This is a read endpoint, so
   * only ROLE_ADMIN_CONTROL_CENTER is checked.
   */
  @ApiOperation(value = "get catalogAttribute by id", nickname = "get", notes = "", response = CatalogAttributeDto.class, authorizations = {
    @Authorization(value = "basicAuth")
  }, tags={  })
  @ApiResponses(value = {
      @ApiResponse(code = 200, message = "success", response = CatalogAttributeDto.class),
      @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
      @ApiResponse(code = 406, message = "object with id not found on server"),
      @ApiResponse(code = 500, message = "error on server") })
  @RequestMapping(value = "/catalogAttributes/get/id",
      produces = { "application/json" },
      consumes = { "application/json" },
      method = RequestMethod.POST)
  public @ResponseBody
  CatalogAttributeDto get(@ApiParam(value = "") @Valid @RequestBody(required = false) Integer body,@ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception {


    Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
    Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
    boolean isAccess = false;

    if (CollectionUtils.isEmpty(listRoles)) {
      log.trace("get method does not require user rights");
      isAccess = true;
    } else {
      for (String role : listRoles) {
        if (authorities.contains(new SimpleGrantedAuthority(role))) {
          log.trace("User " + principal.getName() + " has permissions to the get method");
          isAccess = true;
        }
      }
    }

    if (isAccess) {
      if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
        WebUser webUser = webUserRepository.findOne(principal.getName());
        if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
          webUser = (WebUser) activeDirectoryUserRepository.findOne(principal.getName());
        }
        ApiUtils.setRestAuth(webUser);
      }
      // The delegate's result is returned as it is; this handler adds no not-found handling of its
      // own.
      return api.get(body,shopId,clusterId, principal, request);
    } else {
      throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the get method");
    }
  }

  /**
   * Asks the delegate whether the given field of the supplied catalog attribute is unique and
   * returns a SimpleBooleanDto. The body and field are both required; value is optional. Although
   * it takes a full object, it is treated as a read: only ROLE_ADMIN_CONTROL_CENTER is checked, so
   * callers without ROLE_MANAGE_CASHES may use it.
   */
  @ApiOperation(value = "validate unique for catalogAttribute object for field", nickname = "isUnique", notes = "", response = SimpleBooleanDto.class, authorizations = {
    @Authorization(value = "basicAuth")
  }, tags={  })
  @ApiResponses(value = {
      @ApiResponse(code = 200, message = "success", response = SimpleBooleanDto.class),
      @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
      @ApiResponse(code = 500, message = "error on server") })
  @RequestMapping(value = "/catalogAttributes/isUnique",
      produces = { "application/json" },
      consumes = { "application/json" },
      method = RequestMethod.POST)
  public @ResponseBody
  SimpleBooleanDto isUnique(@ApiParam(value = "full object of catalogAttribute", required = true ) @RequestBody(required = true) CatalogAttributeDto body,@NotNull@ApiParam(value = "field for check unique", required = true) @Valid @RequestParam(value = "field", required = true) String field,@ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,@ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception {


    Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
    Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
    boolean isAccess = false;

    if (CollectionUtils.isEmpty(listRoles)) {
      log.trace("isUnique method does not require user rights");
      isAccess = true;
    } else {
      for (String role : listRoles) {
        if (authorities.contains(new SimpleGrantedAuthority(role))) {
          log.trace("User " + principal.getName() + " has permissions to the isUnique method");
          isAccess = true;
        }
      }
    }

    if (isAccess) {
      if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
        WebUser webUser = webUserRepository.findOne(principal.getName());
        if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
          webUser = (WebUser) activeDirectoryUserRepository.findOne(principal.getName());
        }
        ApiUtils.setRestAuth(webUser);
      }
      // body, field, shopId, clusterId and value are forwarded in that order; four of them are
      // Strings, so this call and Interface.isUnique's parameter order must be kept in step.
      return api.isUnique(body,field,shopId,clusterId,value, principal, request);
    } else {
      throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the isUnique method");
    }
  }

  /**
   * PUT that applies one CatalogAttributeDto to each id in the required ids parameter; fields
   * optionally lists which properties changed. For example, ids=1,2,3&fields=name binds ids to [1,
   * 2, 3] and fields to [name] through Spring's comma-separated list conversion. This is a write
   * endpoint, so both roles are required.
   */
  @ApiOperation(value = "update catalogAttribute objects, may be partly", nickname = "multiUpdate", notes = "", authorizations = {
    @Authorization(value = "basicAuth")
  }, tags={  })
  @ApiResponses(value = {
      @ApiResponse(code = 200, message = "success"),
      @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
      @ApiResponse(code = 500, message = "error on server") })
  @RequestMapping(value = "/catalogAttributes/multi",
      produces = { "application/json" },
      consumes = { "application/json" },
      method = RequestMethod.PUT)
  public @ResponseBody
  void multiUpdate(@ApiParam(value = "full object of catalogAttribute", required = true ) @RequestBody(required = true) CatalogAttributeDto body,@NotNull@ApiParam(value = "list ids of catalogAttribute", required = true) @Valid @RequestParam(value = "ids", required = true) List<Integer> ids,@ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,@ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request) throws Exception {


    Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
    Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
    boolean isAccess = false;

    if (CollectionUtils.isEmpty(listRoles)) {
      log.trace("multiUpdate method does not require user rights");
      isAccess = true;
    } else {
      for (String role : listRoles) {
        if (authorities.contains(new SimpleGrantedAuthority(role))) {
          log.trace("User " + principal.getName() + " has permissions to the multiUpdate method");
          isAccess = true;
        }
      }
    }

    // Write gate as in add: without ROLE_MANAGE_CASHES the request fails even for a caller holding
    // ROLE_ADMIN_CONTROL_CENTER.
    if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
      log.trace("User " + principal.getName() + " can't use multiUpdate method because don't have write access");
      isAccess = false;
    }

    if (isAccess) {
      if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
        WebUser webUser = webUserRepository.findOne(principal.getName());
        if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
          webUser = (WebUser) activeDirectoryUserRepository.findOne(principal.getName());
        }
        ApiUtils.setRestAuth(webUser);
      }
      // ids and fields are passed as bound lists; an absent fields parameter arrives as null, not
      // as an empty list.
      api.multiUpdate(body,ids,shopId,clusterId,fields, principal, request);
    } else {
      throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the multiUpdate method");
    }
  }

  /**
   * PUT that updates a single catalog attribute; the UpdateContentDto body carries both the object
   * and its id, so no id appears in the path or query. fields optionally lists the changed
   * properties. This is a write endpoint, so both ROLE_ADMIN_CONTROL_CENTER and ROLE_MANAGE_CASHES
   * are required.
   */
  @ApiOperation(value = "update catalogAttribute object, may be partly", nickname = "update", notes = "", authorizations = {
    @Authorization(value = "basicAuth")
  }, tags={  })
  @ApiResponses(value = {
      @ApiResponse(code = 200, message = "success"),
      @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
      @ApiResponse(code = 500, message = "error on server") })
  @RequestMapping(value = "/catalogAttributes/update/id",
      produces = { "application/json" },
      consumes = { "application/json" },
      method = RequestMethod.PUT)
  public @ResponseBody
  void update(@ApiParam(value = "full object of catalogAttribute and id", required = true ) @RequestBody(required = true) UpdateContentDto body,@ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,@ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request) throws Exception {


    Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
    Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
    boolean isAccess = false;

    if (CollectionUtils.isEmpty(listRoles)) {
      log.trace("update method does not require user rights");
      isAccess = true;
    } else {
      for (String role : listRoles) {
        if (authorities.contains(new SimpleGrantedAuthority(role))) {
          log.trace("User " + principal.getName() + " has permissions to the update method");
          isAccess = true;
        }
      }
    }

    // Revokes access for callers lacking write permission, after the role loop has run.
    if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
      log.trace("User " + principal.getName() + " can't use update method because don't have write access");
      isAccess = false;
    }

    if (isAccess) {
      if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
        WebUser webUser = webUserRepository.findOne(principal.getName());
        if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
          webUser = (WebUser) activeDirectoryUserRepository.findOne(principal.getName());
        }
        ApiUtils.setRestAuth(webUser);
      }
      // Like the other handlers, this delegates only after the user resolution step, and it
      // returns no body.
      api.update(body,shopId,clusterId,fields, principal, request);
    } else {
      throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the update method");
    }
  }

  /**
   * Contract for the injected delegate: one method per endpoint, with the handler's name,
   * parameters and order, plus the Authentication and request objects. The handlers call it only
   * after access is granted, so implementations receive only requests that passed the role checks.
   * Request binding happens on the controller methods, which hand the bound values along; the
   * Spring and Swagger annotations repeated on these parameters play no part in binding when api
   * is called directly.
   */
  public interface Interface {
    /**
     * Receives the new attribute; the add handler returns the resulting SimpleStringDto unchanged.
     */
    SimpleStringDto add(@ApiParam(value = "full object of catalogAttribute", required = true ) @RequestBody(required = true) CatalogAttributeDto body,@ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception ;
    /**
     * May receive a null filter body and null scope ids when the request omits them.
     */
    SimpleLongDto count(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body,@ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception ;
    /**
     * Receives the id to delete, which is null when no body was sent.
     */
    void delete(@ApiParam(value = "ID of catalogAttribute to delete") @Valid @RequestBody(required = false) Integer body,@ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception ;
    /**
     * offset, size and converterType may each be null, since the handler binds them as optional.
     */
    List<CatalogAttributeDto> find(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body,@ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,@Min(0)@ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset,@Min(0)@ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size,@ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues = "SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType, Authentication principal, HttpServletRequest request) throws Exception ;
    List<CatalogAttributeDto> findAll(@ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception ;
    List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body,@ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,@Min(0)@ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset,@Min(0)@ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size,@ApiParam(value = "") @Valid @RequestParam(value = "field", required = false) String field, Authentication principal, HttpServletRequest request) throws Exception ;
    /**
     * field is non-null because the handler binds it as required; value may be null.
     */
    List<CatalogAttributeDto> findUsed(@NotNull@ApiParam(value = "field for find used object", required = true) @Valid @RequestParam(value = "field", required = true) String field,@ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,@ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception ;
    CatalogAttributeDto get(@ApiParam(value = "") @Valid @RequestBody(required = false) Integer body,@ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception ;
    /**
     * body and field are required by the handler's binding; value, shopId and clusterId may be
     * null.
     */
    SimpleBooleanDto isUnique(@ApiParam(value = "full object of catalogAttribute", required = true ) @RequestBody(required = true) CatalogAttributeDto body,@NotNull@ApiParam(value = "field for check unique", required = true) @Valid @RequestParam(value = "field", required = true) String field,@ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,@ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception ;
    /**
     * ids is required by the handler's binding; fields may be null.
     */
    void multiUpdate(@ApiParam(value = "full object of catalogAttribute", required = true ) @RequestBody(required = true) CatalogAttributeDto body,@NotNull@ApiParam(value = "list ids of catalogAttribute", required = true) @Valid @RequestParam(value = "ids", required = true) List<Integer> ids,@ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,@ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request) throws Exception ;
    /**
     * Receives the combined object-and-id body; fields may be null when the query parameter is
     * absent.
     */
    void update(@ApiParam(value = "full object of catalogAttribute and id", required = true ) @RequestBody(required = true) UpdateContentDto body,@ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,@ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request) throws Exception ;
  }
}
