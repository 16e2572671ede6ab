/*
 * Exposes vendor operations under /v2/vendors as a Spring MVC REST controller that checks the
 * caller's authorities and then hands each request to an injected Interface implementation. Every
 * endpoint follows the same path: read the caller's granted authorities, grant access when
 * ROLE_ADMIN_CONTROL_CENTER is present, and, for the four writing endpoints add, delete,
 * multiUpdate and update, revoke it again unless ROLE_MANAGE_CASHES is also present. When access
 * holds, the caller's name is resolved to a WebUser, first in the web user repository and then, if
 * Active Directory auth is enabled in the current settings, in the directory repository, and the
 * result is passed to ApiUtils.setRestAuth before delegation. A refused caller gets an
 * AccessDeniedException and the delegate is never called. The class keeps no per-request state in
 * fields; all fields are injected beans shared by concurrent requests.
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
import su.obvaza.meldevex.rest.v2.api.models.SimpleStringDto;
import su.obvaza.meldevex.rest.v2.api.models.UpdateContentDto;
import su.obvaza.meldevex.rest.v2.api.models.VendorDto;

@Api(value = "Vendors", description = "the Vendors API")
@Controller
@RequestMapping("/v2")
public class VendorsApi {

  /**
   * Used only for trace-level messages about access decisions, so these messages appear only when
   * trace logging is enabled for this class.
   */
  private static final Logger log = LoggerFactory.getLogger(VendorsApi.class);

  /**
   * Receives every request that passes the access check; the controller holds no vendor logic
   * itself, so the bean that implements Interface decides what each operation does and what it
   * returns.
   */
  @Autowired
  private Interface api;

  /**
   * Primary source for resolving the authenticated name to a WebUser; the qualifier selects one
   * specific repository bean by name, so other WebUserRepository beans do not make injection
   * ambiguous.
   */
  @Autowired
  @Qualifier("webUserRepositoryOriginal")
  private WebUserRepository webUserRepository;

  /**
   * Secondary lookup, consulted only when the web user repository returns null and the current
   * settings enable Active Directory authentication.
   */
  @Autowired
  @Qualifier("activeDirectoryUserRepositoryOriginal")
  private ActiveDirectoryUserRepository activeDirectoryUserRepository;

  /**
   * Read on every request through getCurrent(), so the Active Directory flag comes from whatever
   * settings object the holder returns at that moment and is not fixed when the controller is
   * built.
   */
  @Autowired
  private SettingsHolder settings;

  /**
   * Contract for the delegate: each method mirrors one endpoint with the same parameters plus the
   * Authentication and servlet request, and the controller calls it only after its own role check
   * succeeds, so implementations receive callers that already passed that check.
   */
  public interface Interface {

    /**
     * Receives the full vendor body from add and returns the result that the endpoint sends back
     * unchanged as JSON.
     */
    SimpleStringDto add(
      @ApiParam(value = "full object of vendor", required = true) @RequestBody(required=true) VendorDto body,
      Authentication principal,
      HttpServletRequest request
    )
      throws Exception;

    /**
     * The filter body is handed over as null when the request has no body, because the endpoint
     * marks it optional.
     */
    SimpleLongDto count(
      @ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body,
      Authentication principal,
      HttpServletRequest request
    )
      throws Exception;

    /**
     * body is the raw text/plain id from the delete endpoint and may be null when the request
     * carries no body.
     */
    void delete(
      @ApiParam(value = "ID of vendor to delete") @Valid @RequestBody(required = false) String body,
      Authentication principal,
      HttpServletRequest request
    )
      throws Exception;

    /**
     * offset and size arrive as nullable Integers declared with a lower bound of 0; converterType
     * is the raw string, documented as one of SHORT, PLAIN, EXTENDED or FULL, or null when
     * omitted.
     */
    List<VendorDto> find(
      @ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body,
      @Min(0L) @ApiParam(value = "offset from beginning") @Valid @RequestParam(value = "offset", required = false) Integer offset,
      @Min(0L) @ApiParam(value = "number of elements for return") @Valid @RequestParam(value = "size", required = false) Integer size,
      @ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues = "SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType,
      Authentication principal,
      HttpServletRequest request
    )
      throws Exception;

    /**
     * Called for GET /v2/vendors, which carries no filter, paging or converter arguments.
     */
    List<VendorDto> findAll(
      Authentication principal,
      HttpServletRequest request
    )
      throws Exception;

    /**
     * Takes the same filter and paging inputs as find, but a field name instead of a converter
     * type; the endpoint documents the result as id-to-field-value maps.
     */
    List<ComplexMapObjectDto> findFieldMap(
      @ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body,
      @Min(0L) @ApiParam(value = "offset from beginning") @Valid @RequestParam(value = "offset", required = false) Integer offset,
      @Min(0L) @ApiParam(value = "number of elements for return") @Valid @RequestParam(value = "size", required = false) Integer size,
      @ApiParam(value = "") @Valid @RequestParam(value = "field", required = false) String field,
      Authentication principal,
      HttpServletRequest request
    )
      throws Exception;

    /**
     * field is a required query parameter of the endpoint, while value is optional and may be
     * null.
     */
    List<VendorDto> findUsed(
      @NotNull @ApiParam(value = "field for find used object", required = true) @Valid @RequestParam(value = "field", required = true) String field,
      @ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value,
      Authentication principal,
      HttpServletRequest request
    )
      throws Exception;

    /**
     * body is the vendor id sent as plain text; the endpoint documents status 406 for an id that
     * is not found.
     */
    VendorDto get(
      @ApiParam(value = "") @Valid @RequestBody(required = false) String body,
      Authentication principal,
      HttpServletRequest request
    )
      throws Exception;

    /**
     * Receives the vendor object with the field to check and an optional value, and returns the
     * answer wrapped in SimpleBooleanDto.
     */
    SimpleBooleanDto isUnique(
      @ApiParam(value = "full object of vendor", required = true) @RequestBody(required = true) VendorDto body,
      @NotNull @ApiParam(value = "field for check unique", required = true) @Valid @RequestParam(value = "field", required = true) String field,
      @ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value,
      Authentication principal,
      HttpServletRequest request
    )
      throws Exception;

    /**
     * Receives one vendor body for all ids in the list; fields, when present, names the changed
     * fields.
     */
    void multiUpdate(
      @ApiParam(value = "full object of vendor", required = true) @RequestBody(required = true) VendorDto body,
      @NotNull @ApiParam(value = "list ids of vendor", required = true) @Valid @RequestParam(value = "ids", required = true) List<String> ids,
      @ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields,
      Authentication principal,
      HttpServletRequest request
    )
      throws Exception;

    /**
     * UpdateContentDto carries the vendor content together with its id, per the parameter
     * description, and fields optionally names the changed fields.
     */
    void update(
      @ApiParam(value = "full object of vendor and id", required = true) @RequestBody(required = true) UpdateContentDto body,
      @ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields,
      Authentication principal,
      HttpServletRequest request
    )
      throws Exception;

  }

  public VendorsApi() {
  }

  /**
   * Creates a vendor through POST /v2/vendors/add; as a writing endpoint it requires both
   * ROLE_ADMIN_CONTROL_CENTER and ROLE_MANAGE_CASHES, and the SimpleStringDto from the delegate is
   * serialized to JSON as returned.
   */
  @ApiOperation(value = "add new vendor", nickname = "add", notes = "", response = SimpleStringDto.class, authorizations = {
      @Authorization(value = "basicAuth")
  }, tags={ })
  @ApiResponses(value = {
      @ApiResponse(code = 200, message = "success", response = SimpleStringDto.class),
      @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
      @ApiResponse(code = 500, message = "error on server") })
  @RequestMapping(value = "/vendors/add",
      produces = { "application/json" },
      consumes = { "application/json" },
      method = RequestMethod.POST)
  public
  @ResponseBody
  SimpleStringDto add(
    @ApiParam(value = "full object of vendor", required = true) @RequestBody(required = true) VendorDto body
    ,Authentication principal,
    HttpServletRequest request
  ) throws Exception {

    // Roles that unlock this endpoint; holding any one of them is enough, since the loop below
    // sets the flag on a match and never clears it.
    Set<String> listRoles  = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
    // Precondition: principal is non-null here, because its authorities are read before the later
    // null guard is reached.
    Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
    boolean isAccess = false;
    // An empty role set would open the endpoint to every caller; with the single role above this
    // branch is not entered.
    if (CollectionUtils.isEmpty(listRoles)) {
      log.trace("add method does not require user rights");
      isAccess = true;
    }
    // contains compares by equality with a SimpleGrantedAuthority, so an authority string must
    // equal the role name exactly, including the ROLE_ prefix and its case.
    for (String role: listRoles) {
      if (authorities.contains(new SimpleGrantedAuthority(role))) {
        log.trace("User " + principal.getName() + " has permissions to the add method");
        isAccess = true;
      }
    }

    // The write check runs after the role loop so it can override a grant: with only
    // ROLE_ADMIN_CONTROL_CENTER the flag goes true then false and the request is refused; with
    // both roles it stays true; with only ROLE_MANAGE_CASHES it was never set. Placed before the
    // loop, a matching admin role would turn the flag back on.
    if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {

      log.trace("User " + principal.getName() + " can't use add method because don't have write access");
      isAccess = false;
    }
    // Only the combined result of the role loop and the write check decides between delegation and
    // refusal.
    if (isAccess) {
      // A null principal or an empty name skips the user lookup, and then setRestAuth is not
      // called for this request.
      if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
        // The authenticated name is used directly as the lookup key in the web user repository.
        WebUser webUser = webUserRepository.findOne(principal.getName());
        // Falls back to the directory repository only when the local lookup found nothing and
        // Active Directory auth is enabled; if both miss, or the flag is off, webUser stays null
        // and is passed on as null.
        if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()){
          webUser = activeDirectoryUserRepository.findOne(principal.getName());
        }
        // Runs before delegation, so whatever setRestAuth records for the resolved user is already
        // in place when the delegate executes.
        ApiUtils.setRestAuth(webUser);
      }
      // Exceptions from the delegate propagate unchanged, since the method declares throws
      // Exception.
      return api.add(body,
          principal,
          request
      );
    }
    else {
      // Reached by any caller refused above; no user lookup or delegation has happened at this
      // point.
      throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the add method");
    }
  }

  /**
   * Returns the number of vendors matching an optional filter through POST /v2/vendors/count; as a
   * read endpoint it requires only ROLE_ADMIN_CONTROL_CENTER and has no ROLE_MANAGE_CASHES check.
   */
  @ApiOperation(value = "get count of vendors on server", nickname = "count", notes = "", response = SimpleLongDto.class, authorizations = {
      @Authorization(value = "basicAuth")
  }, tags={ })
  @ApiResponses(value = {
      @ApiResponse(code = 200, message = "success", response = SimpleLongDto.class),
      @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
      @ApiResponse(code = 500, message = "error on server") })
  @RequestMapping(value = "/vendors/count",
      produces = { "application/json" },
      consumes = { "application/json" },
      method = RequestMethod.POST)
  public
  @ResponseBody
  SimpleLongDto count(
    @ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body
    ,Authentication principal,
    HttpServletRequest request
  ) throws Exception {

    // Same single-role set as the other endpoints, so a caller holding ROLE_MANAGE_CASHES alone is
    // still refused here.
    Set<String> listRoles  = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
    Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
    boolean isAccess = false;
    if (CollectionUtils.isEmpty(listRoles)) {
      log.trace("count method does not require user rights");
      isAccess = true;
    }
    for (String role: listRoles) {
      if (authorities.contains(new SimpleGrantedAuthority(role))) {
        log.trace("User " + principal.getName() + " has permissions to the count method");
        isAccess = true;
      }
    }

    // With no write check in this method, the flag is exactly the outcome of the role loop.
    if (isAccess) {
      if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
        WebUser webUser = webUserRepository.findOne(principal.getName());
        if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()){
          webUser = activeDirectoryUserRepository.findOne(principal.getName());
        }
        ApiUtils.setRestAuth(webUser);
      }
      // body may be null because the request body is optional for this endpoint.
      return api.count(body,
          principal,
          request
      );
    }
    else {
      throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the count method");
    }
  }

  /**
   * Deletes one vendor by the id sent as plain text in a POST to /v2/vendors/delete/id; it is a
   * writing endpoint, so both roles are required, and the method returns no value.
   */
  @ApiOperation(value = "", nickname = "delete", notes = "deletes a single vendor based on the ID supplied", authorizations = {
      @Authorization(value = "basicAuth")
  }, tags={ })
  @ApiResponses(value = {
      @ApiResponse(code = 204, message = "vendor deleted"),
      @ApiResponse(code = 0, message = "unexpected error", response = RestExceptionDto.class) })
  @RequestMapping(value = "/vendors/delete/id",
      produces = { "application/json" },
      consumes = { "text/plain" },
      method = RequestMethod.POST)
  public
  @ResponseBody
  void delete(
    @ApiParam(value = "ID of vendor to delete") @Valid @RequestBody(required = false) String body
    ,Authentication principal,
    HttpServletRequest request
  ) throws Exception {

    // The admin role opens the endpoint, but the write check below can still close it.
    Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
    Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
    boolean isAccess = false;
    if (CollectionUtils.isEmpty(listRoles)) {
      log.trace("delete method does not require user rights");
      isAccess = true;
    }
    for (String role: listRoles) {
      if (authorities.contains(new SimpleGrantedAuthority(role))) {
        log.trace("User " + principal.getName() + " has permissions to the delete method");
        isAccess = true;
      }
    }

    // Same override as in add: this check must follow the role loop, or a caller lacking
    // ROLE_MANAGE_CASHES would be re-admitted by the admin role.
    if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {

      log.trace("User " + principal.getName() + " can't use delete method because don't have write access");
      isAccess = false;
    }
    if (isAccess) {
      // User resolution happens only after both checks pass, so refused callers cause no
      // repository queries.
      if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
        WebUser webUser = webUserRepository.findOne(principal.getName());
        if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()){
          webUser = activeDirectoryUserRepository.findOne(principal.getName());
        }
        ApiUtils.setRestAuth(webUser);
      }
      // The id string is forwarded unparsed; any checking of its format is left to the delegate.
      api.delete(body,
          principal,
          request
      );
    }
    else {
      // The delegate is not called for a refused caller, so nothing is deleted.
      throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the delete method");
    }
  }

  /**
   * Lists vendors matching an optional filter, with optional paging and converter type as query
   * parameters, for example POST /v2/vendors/find?offset=20&size=10&converterType=SHORT; read
   * access needs only ROLE_ADMIN_CONTROL_CENTER.
   */
  @ApiOperation(value = "get list of vendors", nickname = "find", notes = "", response = VendorDto.class, responseContainer = "array", authorizations = {
      @Authorization(value = "basicAuth")
  }, tags={ })
  @ApiResponses(value = {
      @ApiResponse(code = 200, message = "success", response = VendorDto.class, responseContainer = "array") })
  @RequestMapping(value = "/vendors/find",
      produces = { "application/json" },
      consumes = { "application/json" },
      method = RequestMethod.POST)
  public
  @ResponseBody
  List<VendorDto> find(
    @ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body
    , @Min(0L) @ApiParam(value = "offset from beginning") @Valid @RequestParam(value = "offset", required = false) Integer offset
    , @Min(0L) @ApiParam(value = "number of elements for return") @Valid @RequestParam(value = "size", required = false) Integer size
    , @ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues = "SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType
    ,Authentication principal,
    HttpServletRequest request
  ) throws Exception {

    Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
    Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
    boolean isAccess = false;
    if (CollectionUtils.isEmpty(listRoles)) {
      log.trace("find method does not require user rights");
      isAccess = true;
    }
    // For read endpoints like this one, this loop alone grants or denies access.
    for (String role: listRoles) {
      if (authorities.contains(new SimpleGrantedAuthority(role))) {
        log.trace("User " + principal.getName() + " has permissions to the find method");
        isAccess = true;
      }
    }

    if (isAccess) {
      // Identical lookup to the writing endpoints, so reads and writes record the same resolved
      // user.
      if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
        WebUser webUser = webUserRepository.findOne(principal.getName());
        if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()){
          webUser = activeDirectoryUserRepository.findOne(principal.getName());
        }
        ApiUtils.setRestAuth(webUser);
      }
      // offset, size and converterType are forwarded exactly as received, including null when a
      // parameter is omitted, so any defaults are applied by the delegate.
      return api.find(body, offset, size, converterType,
          principal,
          request
      );
    }
    else {
      throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the find method");
    }
  }

  /**
   * The only endpoint mapped to GET /v2/vendors itself; it takes no body and no parameters and
   * needs only ROLE_ADMIN_CONTROL_CENTER.
   */
  @ApiOperation(value = "get list of vendors", nickname = "findAll", notes = "", response = VendorDto.class, responseContainer = "array", authorizations = {
      @Authorization(value = "basicAuth")
  }, tags={ })
  @ApiResponses(value = {
      @ApiResponse(code = 200, message = "success", response = VendorDto.class, responseContainer = "array") })
  @RequestMapping(value = "/vendors",
      produces = { "application/json" },
      method = RequestMethod.GET)
  public
  @ResponseBody
  List<VendorDto> findAll(
    Authentication principal,
    HttpServletRequest request
  ) throws Exception {

    Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
    Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
    boolean isAccess = false;
    if (CollectionUtils.isEmpty(listRoles)) {
      log.trace("findAll method does not require user rights");
      isAccess = true;
    }
    for (String role: listRoles) {
      if (authorities.contains(new SimpleGrantedAuthority(role))) {
        log.trace("User " + principal.getName() + " has permissions to the findAll method");
        isAccess = true;
      }
    }

    // No write check applies, so a caller with the admin role always reaches the lookup and the
    // delegate.
    if (isAccess) {
      if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
        WebUser webUser = webUserRepository.findOne(principal.getName());
        if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()){
          webUser = activeDirectoryUserRepository.findOne(principal.getName());
        }
        ApiUtils.setRestAuth(webUser);
      }
      // Only the principal and request reach the delegate; this endpoint has no other inputs.
      return api.findAll(
          principal,
          request
      );
    }
    else {
      throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findAll method");
    }
  }

  /**
   * Serves POST /v2/vendors/findFieldMap with an optional filter body, paging and an optional
   * field name; read access only.
   */
  @ApiOperation(value = "get map(key - id, value - field value) for vendors", nickname = "findFieldMap", notes = "", response = ComplexMapObjectDto.class, responseContainer = "array", authorizations = {
      @Authorization(value = "basicAuth")
  }, tags={ })
  @ApiResponses(value = {
      @ApiResponse(code = 200, message = "success", response = ComplexMapObjectDto.class, responseContainer = "array") })
  @RequestMapping(value = "/vendors/findFieldMap",
      produces = { "application/json" },
      consumes = { "application/json" },
      method = RequestMethod.POST)
  public
  @ResponseBody
  List<ComplexMapObjectDto> findFieldMap(
    @ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body
    , @Min(0L) @ApiParam(value = "offset from beginning") @Valid @RequestParam(value = "offset", required = false) Integer offset
    , @Min(0L) @ApiParam(value = "number of elements for return") @Valid @RequestParam(value = "size", required = false) Integer size
    , @ApiParam(value = "") @Valid @RequestParam(value = "field", required = false) String field
    ,Authentication principal,
    HttpServletRequest request
  ) throws Exception {

    Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
    Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
    boolean isAccess = false;
    if (CollectionUtils.isEmpty(listRoles)) {
      log.trace("findFieldMap method does not require user rights");
      isAccess = true;
    }
    // A caller is admitted here on ROLE_ADMIN_CONTROL_CENTER alone.
    for (String role: listRoles) {
      if (authorities.contains(new SimpleGrantedAuthority(role))) {
        log.trace("User " + principal.getName() + " has permissions to the findFieldMap method");
        isAccess = true;
      }
    }

    if (isAccess) {
      if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
        WebUser webUser = webUserRepository.findOne(principal.getName());
        if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()){
          webUser = activeDirectoryUserRepository.findOne(principal.getName());
        }
        ApiUtils.setRestAuth(webUser);
      }
      // field may be null since its query parameter is optional, and it is passed through as
      // received.
      return api.findFieldMap(body, offset, size, field,
          principal,
          request
      );
    }
    else {
      throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findFieldMap method");
    }
  }

  /**
   * Serves GET /v2/vendors/findUsed?field=...&value=...; Spring rejects a request without field
   * before this method runs, because the parameter is declared required.
   */
  @ApiOperation(value = "find used vendor object for field by value", nickname = "findUsed", notes = "", response = VendorDto.class, responseContainer = "array", authorizations = {
      @Authorization(value = "basicAuth")
  }, tags={ })
  @ApiResponses(value = {
      @ApiResponse(code = 200, message = "success", response = VendorDto.class, responseContainer = "array"),
      @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
      @ApiResponse(code = 500, message = "error on server") })
  @RequestMapping(value = "/vendors/findUsed",
      produces = { "application/json" },
      method = RequestMethod.GET)
  public
  @ResponseBody
  List<VendorDto> findUsed(
    @NotNull @ApiParam(value = "field for find used object", required = true) @Valid @RequestParam(value = "field", required = true) String field
    , @ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value
    ,Authentication principal,
    HttpServletRequest request
  ) throws Exception {

    Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
    Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
    boolean isAccess = false;
    if (CollectionUtils.isEmpty(listRoles)) {
      log.trace("findUsed method does not require user rights");
      isAccess = true;
    }
    // Read access only: the role loop is the whole access decision.
    for (String role: listRoles) {
      if (authorities.contains(new SimpleGrantedAuthority(role))) {
        log.trace("User " + principal.getName() + " has permissions to the findUsed method");
        isAccess = true;
      }
    }

    if (isAccess) {
      if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
        WebUser webUser = webUserRepository.findOne(principal.getName());
        if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()){
          webUser = activeDirectoryUserRepository.findOne(principal.getName());
        }
        ApiUtils.setRestAuth(webUser);
      }
      // value is optional and may reach the delegate as null.
      return api.findUsed(field, value,
          principal,
          request
      );
    }
    else {
      throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findUsed method");
    }
  }

  /**
   * Fetches one vendor by the id sent as plain text in a POST body to /v2/vendors/get/id; read
   * access only.
   */
  @ApiOperation(value = "get vendor by id", nickname = "get", notes = "", response = VendorDto.class, authorizations = {
      @Authorization(value = "basicAuth")
  }, tags={ })
  @ApiResponses(value = {
      @ApiResponse(code = 200, message = "success", response = VendorDto.class),
      @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
      @ApiResponse(code = 406, message = "object with id not found on server"),
      @ApiResponse(code = 500, message = "error on server") })
  @RequestMapping(value = "/vendors/get/id",
      produces = { "application/json" },
      consumes = { "text/plain" },
      method = RequestMethod.POST)
  public
  @ResponseBody
  VendorDto get(
    @ApiParam(value = "") @Valid @RequestBody(required = false) String body
    ,Authentication principal,
    HttpServletRequest request
  ) throws Exception {

    Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
    Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
    boolean isAccess = false;
    if (CollectionUtils.isEmpty(listRoles)) {
      log.trace("get method does not require user rights");
      isAccess = true;
    }
    // As in the other read endpoints, any matching role in the set admits the caller.
    for (String role: listRoles) {
      if (authorities.contains(new SimpleGrantedAuthority(role))) {
        log.trace("User " + principal.getName() + " has permissions to the get method");
        isAccess = true;
      }
    }

    if (isAccess) {
      if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
        WebUser webUser = webUserRepository.findOne(principal.getName());
        if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()){
          webUser = activeDirectoryUserRepository.findOne(principal.getName());
        }
        ApiUtils.setRestAuth(webUser);
      }
      // The id string goes to the delegate unparsed, and the returned VendorDto is sent back as
      // JSON.
      return api.get(body,
          principal,
          request
      );
    }
    else {
      throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the get method");
    }
  }

  /**
   * Serves POST /v2/vendors/isUnique with the vendor object as body and field plus optional value
   * as query parameters; read access only, so a caller without ROLE_MANAGE_CASHES can still run
   * this check.
   */
  @ApiOperation(value = "validate unique for vendor object for field", nickname = "isUnique", notes = "", response = SimpleBooleanDto.class, authorizations = {
      @Authorization(value = "basicAuth")
  }, tags={ })
  @ApiResponses(value = {
      @ApiResponse(code = 200, message = "success", response = SimpleBooleanDto.class),
      @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
      @ApiResponse(code = 500, message = "error on server") })
  @RequestMapping(value = "/vendors/isUnique",
      produces = { "application/json" },
      consumes = { "application/json" },
      method = RequestMethod.POST)
  public
  @ResponseBody
  SimpleBooleanDto isUnique(
    @ApiParam(value = "full object of vendor", required = true) @RequestBody(required = true) VendorDto body
    , @NotNull @ApiParam(value = "field for check unique", required = true) @Valid @RequestParam(value = "field", required = true) String field
    , @ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value
    ,Authentication principal,
    HttpServletRequest request
  ) throws Exception {

    Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
    Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
    boolean isAccess = false;
    if (CollectionUtils.isEmpty(listRoles)) {
      log.trace("isUnique method does not require user rights");
      isAccess = true;
    }
    // Role loop identical to the other endpoints; there is no write check after it.
    for (String role: listRoles) {
      if (authorities.contains(new SimpleGrantedAuthority(role))) {
        log.trace("User " + principal.getName() + " has permissions to the isUnique method");
        isAccess = true;
      }
    }

    if (isAccess) {
      if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
        WebUser webUser = webUserRepository.findOne(principal.getName());
        if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()){
          webUser = activeDirectoryUserRepository.findOne(principal.getName());
        }
        ApiUtils.setRestAuth(webUser);
      }
      // body, field and value are passed in the same order as the Interface method declares them.
      return api.isUnique(body, field, value,
          principal,
          request
      );
    }
    else {
      throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the isUnique method");
    }
  }

  /**
   * Serves PUT /v2/vendors/multi, applying one vendor body to the vendors named by the required
   * ids parameter; writing endpoint requiring both roles.
   */
  @ApiOperation(value = "update vendor objects, may be partly", nickname = "multiUpdate", notes = "", authorizations = {
      @Authorization(value = "basicAuth")
  }, tags={ })
  @ApiResponses(value = {
      @ApiResponse(code = 200, message = "success"),
      @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
      @ApiResponse(code = 500, message = "error on server") })
  @RequestMapping(value = "/vendors/multi",
      produces = { "application/json" },
      consumes = { "application/json" },
      method = RequestMethod.PUT)
  public
  @ResponseBody
  void multiUpdate(
    @ApiParam(value = "full object of vendor", required = true) @RequestBody(required = true) VendorDto body
    , @NotNull @ApiParam(value = "list ids of vendor", required = true) @Valid @RequestParam(value = "ids", required = true) List<String> ids
    , @ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields
    ,Authentication principal,
    HttpServletRequest request
  ) throws Exception {

    Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
    Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
    boolean isAccess = false;
    if (CollectionUtils.isEmpty(listRoles)) {
      log.trace("multiUpdate method does not require user rights");
      isAccess = true;
    }
    for (String role: listRoles) {
      if (authorities.contains(new SimpleGrantedAuthority(role))) {
        log.trace("User " + principal.getName() + " has permissions to the multiUpdate method");
        isAccess = true;
      }
    }

    // Placed after the role loop like in add, delete and update, so the absence of
    // ROLE_MANAGE_CASHES always wins over a matching admin role.
    if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {

      log.trace("User " + principal.getName() + " can't use multiUpdate method because don't have write access");
      isAccess = false;
    }
    if (isAccess) {
      if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
        WebUser webUser = webUserRepository.findOne(principal.getName());
        if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()){
          webUser = activeDirectoryUserRepository.findOne(principal.getName());
        }
        ApiUtils.setRestAuth(webUser);
      }
      // ids and fields reach the delegate as bound by Spring; fields is null when the parameter is
      // omitted.
      api.multiUpdate(body, ids, fields,
          principal,
          request
      );
    }
    else {
      // A refused caller leaves every listed vendor untouched, since the delegate is never called.
      throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the multiUpdate method");
    }
  }

  /**
   * Serves PUT /v2/vendors/update/id with an UpdateContentDto body and optional fields; writing
   * endpoint requiring both roles.
   */
  @ApiOperation(value = "update vendor object, may be partly", nickname = "update", notes = "", authorizations = {
      @Authorization(value = "basicAuth")
  }, tags={ })
  @ApiResponses(value = {
      @ApiResponse(code = 200, message = "success"),
      @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
      @ApiResponse(code = 500, message = "error on server") })
  @RequestMapping(value = "/vendors/update/id",
      produces = { "application/json" },
      consumes = { "application/json" },
      method = RequestMethod.PUT)
  public
  @ResponseBody
  void update(
    @ApiParam(value = "full object of vendor and id", required = true) @RequestBody(required = true) UpdateContentDto body
    , @ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields
    ,Authentication principal,
    HttpServletRequest request
  ) throws Exception {

    Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
    Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
    boolean isAccess = false;
    if (CollectionUtils.isEmpty(listRoles)) {
      log.trace("update method does not require user rights");
      isAccess = true;
    }
    for (String role: listRoles) {
      if (authorities.contains(new SimpleGrantedAuthority(role))) {
        log.trace("User " + principal.getName() + " has permissions to the update method");
        isAccess = true;
      }
    }

    // Final gate for write access; with authorities containing only ROLE_ADMIN_CONTROL_CENTER the
    // flag set by the loop is reset to false here.
    if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {

      log.trace("User " + principal.getName() + " can't use update method because don't have write access");
      isAccess = false;
    }
    if (isAccess) {
      if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
        WebUser webUser = webUserRepository.findOne(principal.getName());
        if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()){
          webUser = activeDirectoryUserRepository.findOne(principal.getName());
        }
        ApiUtils.setRestAuth(webUser);
      }
      // The whole UpdateContentDto is forwarded, leaving it to the delegate to separate the id
      // from the content.
      api.update(body, fields,
          principal,
          request
      );
    }
    else {
      // Thrown instead of updating when either role is missing.
      throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the update method");
    }
  }

}
