/*
 * Exposes REST endpoints under /v2/remaintmcs that check the caller's Spring Security authorities
 * and then forward each call unchanged to an injected implementation of the nested Interface.
 * Every endpoint runs the same sequence. It builds a fixed set of allowed roles and grants access
 * if the caller holds any of them. For the four writing endpoints (add, delete, multiUpdate,
 * update) it then takes that access away again unless the caller also holds ROLE_MANAGE_CASHES.
 * When access stands, the caller's name is resolved to a WebUser, first from the web user
 * repository and then, if Active Directory auth is enabled, from the directory repository; the
 * result goes to ApiUtils.setRestAuth before delegating, while a refused call ends in an
 * AccessDeniedException.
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
import su.obvaza.meldevex.rest.v2.api.models.RemaintmcDto;
import su.obvaza.meldevex.rest.v2.api.models.RemaintmcResultDto;
import su.obvaza.meldevex.rest.v2.api.models.RestExceptionDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleBooleanDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleLongDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleMapDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleStringDto;
import su.obvaza.meldevex.rest.v2.api.models.UpdateContentDto;

/**
 * Swagger metadata plus the Spring MVC mapping: all endpoint paths below are relative to /v2, so
 * add is served at /v2/remaintmcs/add. The controller holds no per-request state of its own. Its
 * injected fields are shared by concurrent requests and are only read here.
 */
@Api(value = "Remaintmcs", description = "the Remaintmcs API")
@Controller
@RequestMapping("/v2")
public class RemaintmcsApi {

	/**
	 * Primary source for the caller's WebUser, looked up by the authentication name. The qualifier
	 * selects the bean registered under that exact name when more than one WebUserRepository bean
	 * exists.
	 */
	@Autowired
	@Qualifier("webUserRepositoryOriginal")
	private WebUserRepository webUserRepository;

	/**
	 * Fallback lookup, used only when the primary repository returns null and Active Directory
	 * auth is switched on in the current settings. Its result is cast to WebUser before it is
	 * passed on.
	 */
	@Autowired
	@Qualifier("activeDirectoryUserRepositoryOriginal")
	private ActiveDirectoryUserRepository activeDirectoryUserRepository;

	/**
	 * Read on every authorized request through getCurrent(), so the fallback decision follows the
	 * current settings at the time of each call rather than a value captured at startup.
	 */
	@Autowired
	private SettingsHolder settings;

	/**
	 * Only trace-level messages are written, recording why a caller was admitted or had write
	 * access taken away.
	 */
	private static final Logger log = LoggerFactory.getLogger(RemaintmcsApi.class);

	/**
	 * Target of every endpoint. Once the access check passes, each controller method calls the
	 * same-named method here with its arguments in the same order, plus the Authentication and
	 * request, and hands back whatever it returns.
	 */
	@Autowired
	private Interface api;

	/**
	 * Contract the injected delegate implements. Its signatures repeat the controller's, including
	 * the Swagger and validation annotations, so parameters map one to one and the controller
	 * reshapes no value on the way through.
	 */
	public interface Interface {

		/**
		 * Creates an object from the full body, with the outcome wrapped in a SimpleStringDto. It
		 * is reached only after both the admin role check and the ROLE_MANAGE_CASHES check have
		 * passed.
		 */
		SimpleStringDto add(@ApiParam(value = "full object of remaintmc", required = true) @RequestBody(required = true) RemaintmcDto remaintmc,
							@ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
							@ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
                            Authentication authentication, HttpServletRequest request) throws Exception;


		/**
		 * Counts objects. The filter body is optional, so an implementation receives null when the
		 * client sends none.
		 */
		SimpleLongDto count(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto filteredRequest,
							@ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
							@ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
                            Authentication authentication, HttpServletRequest request) throws Exception;


		/**
		 * Removes the object identified by the id map. The parameter is named ids here and
		 * remaintmcId in the controller, but the value arrives in the same position.
		 */
		void delete(@ApiParam(value = "ID of remaintmc to delete") @Valid @RequestBody(required = false) SimpleMapDto ids,
					@ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
					@ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
                    Authentication authentication, HttpServletRequest request) throws Exception;


		List<RemaintmcDto> find(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto filteredRequest,
								@ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
								@ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
								@Min(0) @ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset,
								@Min(0) @ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size,
								@ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues = "SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType,
                                Authentication authentication, HttpServletRequest request) throws Exception;


		/**
		 * Unfiltered listing that takes only the shop and cluster scope parameters, with no body
		 * and no paging.
		 */
		List<RemaintmcDto> findAll(@ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
								   @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
                                   Authentication authentication, HttpServletRequest request) throws Exception;


		/**
		 * Returns per-object values of one field with the same paging parameters as find. The
		 * field name is optional here.
		 */
		List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto filteredRequest,
											   @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
											   @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
											   @Min(0) @ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset,
											   @Min(0) @ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size,
											   @ApiParam(value = "") @Valid @RequestParam(value = "field", required = false) String field,
                                               Authentication authentication, HttpServletRequest request) throws Exception;


		/**
		 * The only delegate method also open to ROLE_CASH_ACCESS holders. It returns result DTOs
		 * rather than RemaintmcDto objects.
		 */
		List<RemaintmcResultDto> findRemaintmcResult(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto filteredRequest,
													 @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
													 @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
													 Authentication authentication, HttpServletRequest request) throws Exception;


		List<RemaintmcDto> findUsed(@NotNull @ApiParam(value = "field for find used object", required = true) @Valid @RequestParam(value = "field", required = true) String field,
									@ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
									@ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
									@ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value,
                                    Authentication authentication, HttpServletRequest request) throws Exception;


		/**
		 * Fetch by an id map sent in the body. The body is optional at the binding level, so it
		 * may arrive as null.
		 */
		RemaintmcDto get(@ApiParam(value = "") @Valid @RequestBody(required = false) SimpleMapDto remaintmcId,
						 @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
						 @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
                         Authentication authentication, HttpServletRequest request) throws Exception;


		/**
		 * Checks whether the given object's value for field is unique. Both the body and field are
		 * required; value and the scope ids are optional.
		 */
		SimpleBooleanDto isUnique(@ApiParam(value = "full object of remaintmc", required = true) @RequestBody(required = true) RemaintmcDto remaintmc,
								  @NotNull @ApiParam(value = "field for check unique", required = true) @Valid @RequestParam(value = "field", required = true) String field,
								  @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
								  @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
								  @ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value,
                                  Authentication authentication, HttpServletRequest request) throws Exception;


		/**
		 * Applies one body to several objects listed in ids. When fields is given, it names which
		 * properties changed.
		 */
		void multiUpdate(@ApiParam(value = "full object of remaintmc", required = true) @RequestBody(required = true) RemaintmcDto remaintmc,
						 @NotNull @ApiParam(value = "list ids of remaintmc", required = true) @Valid @RequestParam(value = "ids", required = true) List<SimpleMapDto> ids,
						 @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
						 @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
						 @ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields,
                         Authentication authentication, HttpServletRequest request) throws Exception;


		/**
		 * Updates a single object carried together with its id in UpdateContentDto. fields, when
		 * present, narrows the set of changed properties.
		 */
		void update(@ApiParam(value = "full object of remaintmc and id", required = true) @RequestBody(required = true) UpdateContentDto updateContent,
					@ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
					@ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
					@ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields,
                    Authentication authentication, HttpServletRequest request) throws Exception;

	}


	/**
	 * POST /v2/remaintmcs/add. This is one of the four writing endpoints. It needs
	 * ROLE_ADMIN_CONTROL_CENTER and also ROLE_MANAGE_CASHES, and both are checked in code inside
	 * the method body.
	 */
	@ApiOperation(value = "add new remaintmc", nickname = "add", notes = "", response = SimpleStringDto.class, authorizations = {
			@Authorization(value = "basicAuth")
	}, tags={ })
	@ApiResponses(value = {
	@ApiResponse(code = 200, message = "success", response = SimpleStringDto.class),
		@ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
		@ApiResponse(code = 500, message = "error on server") })
	@RequestMapping(value = "/remaintmcs/add",
		produces = { "application/json" }, 
		consumes = { "application/json" }, 
		method = RequestMethod.POST)
	@ResponseBody
	public SimpleStringDto add(@ApiParam(value = "full object of remaintmc", required = true) @RequestBody(required = true) RemaintmcDto remaintmc,
							   @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
							   @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
        Authentication principal, HttpServletRequest request) throws Exception {
			// Roles that open this method; a caller needs any one of them. The set is built from
			// constants on each call, so this literal is where the method's base permission is
			// defined.
			Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
			// Spring MVC supplies this Authentication argument from the request's principal. Its
			// authorities are the strings compared against the role names below.
			Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
			boolean isAccess = false;
			// An empty role set would mean no role is needed. With one role listed here, this
			// branch does not run and access starts out false.
			if(CollectionUtils.isEmpty(listRoles)) {
					log.trace("add method does not require user rights");
					isAccess = true;
			}
			// Grants access when the authorities contain an authority equal to the role name.
			// SimpleGrantedAuthority compares by its role string, so a spelling or case difference
			// does not match. Holding several listed roles just sets the flag again.
			for (String role : listRoles) {
				if (authorities.contains(new SimpleGrantedAuthority(role))) {
							log.trace("User " + principal.getName() + " has permissions to the add method");
							isAccess = true;
				}
		}
					// The write gate runs after the role loop so it can override the loop's
					// result. Example: a caller with ROLE_ADMIN_CONTROL_CENTER but without
					// ROLE_MANAGE_CASHES leaves the loop with true, is set back to false here, and
					// is refused. Placed before the loop, this check would be undone.
					if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
							log.trace("User " + principal.getName() + " can't use add method because don't have write access");
							isAccess = false;
					}
			// Only an admitted caller reaches the user lookup and the delegate; the else branch
			// throws before either runs.
			if (isAccess) {
		// The user is resolved only for a non-empty name. With an empty name, setRestAuth is
		// skipped but the delegate call below still runs.
		if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
		WebUser webUser = webUserRepository.findOne(principal.getName());
				// The fallback to the directory repository happens only when the web user is
				// missing and Active Directory auth is enabled. Example: a name found in neither
				// repository, with the flag off, leaves webUser null.
				if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
					webUser = (WebUser) activeDirectoryUserRepository.findOne(principal.getName());
				}
        // Called even with a null user, and always before the delegate, so whatever setRestAuth
        // records is in place when api.add runs.
        ApiUtils.setRestAuth(webUser);
		}
 // The delegate's SimpleStringDto is returned unchanged and written as JSON because of
 // @ResponseBody.
 return api.add(remaintmc, shopId, clusterId,principal, request);
   } else {
              // The refusal message names the user and the method. No repository lookup or
              // delegate call has happened by this point.
              throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the add method");
        }
   }


	/**
	 * POST /v2/remaintmcs/count. This is a read endpoint: ROLE_ADMIN_CONTROL_CENTER alone is
	 * enough, because there is no ROLE_MANAGE_CASHES step.
	 */
	@ApiOperation(value = "get count of remaintmcs on server", nickname = "count", notes = "", response = SimpleLongDto.class, authorizations = {
			@Authorization(value = "basicAuth")
	}, tags={ })
	@ApiResponses(value = {
	@ApiResponse(code = 200, message = "success", response = SimpleLongDto.class),
		@ApiResponse(code = 404, message = "path not found, may be server started with errors"),
		@ApiResponse(code = 500, message = "error on server") })
	@RequestMapping(value = "/remaintmcs/count",
		produces = { "application/json" }, 
		consumes = { "application/json" }, 
		method = RequestMethod.POST)
	@ResponseBody
	public SimpleLongDto count(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto filteredRequest,
							   @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
							   @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
        Authentication principal, HttpServletRequest request) throws Exception {
			// Same single-role set as the other admin endpoints. Changing it here affects count
			// only, since each method builds its own set.
			Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
			Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
			boolean isAccess = false;
			if(CollectionUtils.isEmpty(listRoles)) {
					log.trace("count method does not require user rights");
					isAccess = true;
			}
			for (String role : listRoles) {
				if (authorities.contains(new SimpleGrantedAuthority(role))) {
							log.trace("User " + principal.getName() + " has permissions to the count method");
							isAccess = true;
				}
		}
			// With no write gate, the loop's result decides directly. A caller holding only
			// ROLE_MANAGE_CASHES is refused here, while one holding only the admin role is
			// admitted.
			if (isAccess) {
		if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
		// The lookup is repeated on every request, and no resolved user is kept between calls.
		WebUser webUser = webUserRepository.findOne(principal.getName());
				if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
					webUser = (WebUser) activeDirectoryUserRepository.findOne(principal.getName());
				}
        ApiUtils.setRestAuth(webUser);
		}
 // The filter body may be null, since the mapping marks it as not required, and it is forwarded as
 // null.
 return api.count(filteredRequest, shopId, clusterId,principal, request);
   } else {
              throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the count method");
        }
   }


	/**
	 * POST /v2/remaintmcs/delete/id, with the id map in the JSON body. As a writing endpoint, it
	 * carries the ROLE_MANAGE_CASHES gate.
	 */
	@ApiOperation(value = "", nickname = "delete", notes = "deletes a single remaintmc based on the ID supplied", authorizations = {
			@Authorization(value = "basicAuth")
	}, tags={ })
	@ApiResponses(value = {
	@ApiResponse(code = 204, message = "remaintmc deleted"),
		@ApiResponse(code = 0, message = "unexpected error", response = RestExceptionDto.class) })
	@RequestMapping(value = "/remaintmcs/delete/id",
		produces = { "application/json" }, 
		consumes = { "application/json" }, 
		method = RequestMethod.POST)
	@ResponseBody
	public void delete(@ApiParam(value = "ID of remaintmc to delete") @Valid @RequestBody(required = false) SimpleMapDto remaintmcId,
					   @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
					   @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
        Authentication principal, HttpServletRequest request) throws Exception {
			// Base permission for delete; the write gate below narrows it further.
			Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
			Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
			boolean isAccess = false;
			if(CollectionUtils.isEmpty(listRoles)) {
					log.trace("delete method does not require user rights");
					isAccess = true;
			}
			for (String role : listRoles) {
				if (authorities.contains(new SimpleGrantedAuthority(role))) {
							log.trace("User " + principal.getName() + " has permissions to the delete method");
							isAccess = true;
				}
		}
					// Example: authorities {ROLE_ADMIN_CONTROL_CENTER, ROLE_MANAGE_CASHES} pass
					// both checks. {ROLE_MANAGE_CASHES} alone fails the loop and stays false, so
					// this check can only take access away, never grant it.
					if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
							log.trace("User " + principal.getName() + " can't use delete method because don't have write access");
							isAccess = false;
					}
			if (isAccess) {
		// Resolution of the caller to a WebUser follows the same order as in add: the web
		// repository first, then the directory repository under the settings flag.
		if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
		WebUser webUser = webUserRepository.findOne(principal.getName());
				if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
					webUser = (WebUser) activeDirectoryUserRepository.findOne(principal.getName());
				}
        ApiUtils.setRestAuth(webUser);
		}
 // Nothing is returned. The delegate finishing without an exception is the success path.
 api.delete(remaintmcId, shopId, clusterId,principal, request);
        } else {
              throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the delete method");
          }
    }


	/**
	 * POST /v2/remaintmcs/find. Paging and converterType come as query parameters, while the
	 * filter comes in the body.
	 */
	@ApiOperation(value = "get list of remaintmcs", nickname = "find", notes = "", response = RemaintmcDto.class, responseContainer = "array", authorizations = {
			@Authorization(value = "basicAuth")
	}, tags={ })
	@ApiResponses(value = {
	@ApiResponse(code = 200, message = "success", response = RemaintmcDto.class, responseContainer = "array") })
	@RequestMapping(value = "/remaintmcs/find",
		produces = { "application/json" }, 
		consumes = { "application/json" }, 
		method = RequestMethod.POST)
	@ResponseBody
	public List<RemaintmcDto> find(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto filteredRequest,
								   @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
								   @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
								   @Min(0) @ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset,
								   @Min(0) @ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size,
								   @ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues = "SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType,
        Authentication principal, HttpServletRequest request) throws Exception {
			// Read endpoint: the admin role alone admits the caller.
			Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
			Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
			boolean isAccess = false;
			if(CollectionUtils.isEmpty(listRoles)) {
					log.trace("find method does not require user rights");
					isAccess = true;
			}
			for (String role : listRoles) {
				if (authorities.contains(new SimpleGrantedAuthority(role))) {
							log.trace("User " + principal.getName() + " has permissions to the find method");
							isAccess = true;
				}
		}
			// Access here depends only on the loop, since find has no write gate.
			if (isAccess) {
		if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
		WebUser webUser = webUserRepository.findOne(principal.getName());
				if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
					webUser = (WebUser) activeDirectoryUserRepository.findOne(principal.getName());
				}
        ApiUtils.setRestAuth(webUser);
		}
 // offset, size and converterType are forwarded as given. A null value means the client left the
 // parameter out, and this method applies no default of its own.
 return api.find(filteredRequest, shopId, clusterId,offset,size,converterType,principal, request);
   } else {
              throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the find method");
        }
   }


	/**
	 * GET /v2/remaintmcs with no body, so no consumes type is declared.
	 */
	@ApiOperation(value = "get list of remaintmcs", nickname = "findAll", notes = "", response = RemaintmcDto.class, responseContainer = "array", authorizations = {
			@Authorization(value = "basicAuth")
	}, tags={ })
	@ApiResponses(value = {
	@ApiResponse(code = 200, message = "success", response = RemaintmcDto.class, responseContainer = "array") })
	@RequestMapping(value = "/remaintmcs",
		produces = { "application/json" }, 
		method = RequestMethod.GET)
	@ResponseBody
	public List<RemaintmcDto> findAll(@ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
									  @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
        Authentication principal, HttpServletRequest request) throws Exception {
			// Same admin-only role set as find. A caller with only ROLE_CASH_ACCESS is refused
			// here.
			Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
			Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
			boolean isAccess = false;
			if(CollectionUtils.isEmpty(listRoles)) {
					log.trace("findAll method does not require user rights");
					isAccess = true;
			}
			for (String role : listRoles) {
				if (authorities.contains(new SimpleGrantedAuthority(role))) {
							log.trace("User " + principal.getName() + " has permissions to the findAll method");
							isAccess = true;
				}
		}
			// Once admitted, the call goes through user resolution and then delegates with only
			// the scope ids.
			if (isAccess) {
		if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
		WebUser webUser = webUserRepository.findOne(principal.getName());
				if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
					webUser = (WebUser) activeDirectoryUserRepository.findOne(principal.getName());
				}
        ApiUtils.setRestAuth(webUser);
		}
 // The shop and cluster ids are optional and go through as null when absent.
 return api.findAll(shopId, clusterId,principal, request);
   } else {
              throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findAll method");
        }
   }


	/**
	 * POST /v2/remaintmcs/findFieldMap. It combines the filter body, the paging parameters and a
	 * single field name.
	 */
	@ApiOperation(value = "get map(key - id, value - field value) for remaintmcs", nickname = "findFieldMap", notes = "", response = ComplexMapObjectDto.class, responseContainer = "array", authorizations = {
			@Authorization(value = "basicAuth")
	}, tags={ })
	@ApiResponses(value = {
	@ApiResponse(code = 200, message = "success", response = ComplexMapObjectDto.class, responseContainer = "array") })
	@RequestMapping(value = "/remaintmcs/findFieldMap",
		produces = { "application/json" }, 
		consumes = { "application/json" }, 
		method = RequestMethod.POST)
	@ResponseBody
	public List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto filteredRequest,
												  @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
												  @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
												  @Min(0) @ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset,
												  @Min(0) @ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size,
												  @ApiParam(value = "") @Valid @RequestParam(value = "field", required = false) String field,
        Authentication principal, HttpServletRequest request) throws Exception {
			// Read endpoint gated by the admin role only.
			Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
			Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
			boolean isAccess = false;
			if(CollectionUtils.isEmpty(listRoles)) {
					log.trace("findFieldMap method does not require user rights");
					isAccess = true;
			}
			for (String role : listRoles) {
				if (authorities.contains(new SimpleGrantedAuthority(role))) {
							log.trace("User " + principal.getName() + " has permissions to the findFieldMap method");
							isAccess = true;
				}
		}
			// The order is resolve user, set rest auth, delegate. The delegate is never reached
			// for a refused caller.
			if (isAccess) {
		if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
		WebUser webUser = webUserRepository.findOne(principal.getName());
				if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
					webUser = (WebUser) activeDirectoryUserRepository.findOne(principal.getName());
				}
        ApiUtils.setRestAuth(webUser);
		}
 // field is optional here, unlike in findUsed and isUnique, and a missing value is forwarded as
 // null.
 return api.findFieldMap(filteredRequest, shopId, clusterId,offset,size,field,principal, request);
   } else {
              throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findFieldMap method");
        }
   }


	/**
	 * POST /v2/remaintmcs/result. This is the one endpoint whose role set has two entries.
	 */
	@ApiOperation(value = "get list of Remaintmc result", nickname = "findRemaintmcResult", notes = "", response = RemaintmcResultDto.class, responseContainer = "array", authorizations = {
			@Authorization(value = "basicAuth")
	}, tags={ })
	@ApiResponses(value = {
	@ApiResponse(code = 200, message = "successful operation", response = RemaintmcResultDto.class, responseContainer = "array"),
		@ApiResponse(code = 404, message = "path not found, may be server started with errors"),
		@ApiResponse(code = 500, message = "error on server") })
	@RequestMapping(value = "/remaintmcs/result",
		produces = { "application/json" }, 
		consumes = { "application/json" }, 
		method = RequestMethod.POST)
	@ResponseBody
	public List<RemaintmcResultDto> findRemaintmcResult(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto filteredRequest,
														@ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
														@ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
        Authentication principal, HttpServletRequest request) throws Exception {
			// Either role suffices. A caller with only ROLE_CASH_ACCESS passes here, though every
			// other endpoint in this class would refuse it.
			Set<String> listRoles = ImmutableSet.of("ROLE_CASH_ACCESS", "ROLE_ADMIN_CONTROL_CENTER");
			Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
			boolean isAccess = false;
			if(CollectionUtils.isEmpty(listRoles)) {
					log.trace("findRemaintmcResult method does not require user rights");
					isAccess = true;
			}
			// The iteration order of the two roles does not matter, because the flag is only ever
			// set to true inside the loop.
			for (String role : listRoles) {
				if (authorities.contains(new SimpleGrantedAuthority(role))) {
							log.trace("User " + principal.getName() + " has permissions to the findRemaintmcResult method");
							isAccess = true;
				}
		}
			// No write gate follows, so holding either role is the whole condition.
			if (isAccess) {
		if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
		WebUser webUser = webUserRepository.findOne(principal.getName());
				if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
					webUser = (WebUser) activeDirectoryUserRepository.findOne(principal.getName());
				}
        ApiUtils.setRestAuth(webUser);
		}
 // The delegate's result list is returned as is.
 return api.findRemaintmcResult(filteredRequest, shopId, clusterId,principal, request);
   } else {
              throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findRemaintmcResult method");
        }
   }


	/**
	 * GET /v2/remaintmcs/findUsed. field is required by the binding, so a request without it fails
	 * before the method body runs.
	 */
	@ApiOperation(value = "find used remaintmc object for field by value", nickname = "findUsed", notes = "", response = RemaintmcDto.class, responseContainer = "array", authorizations = {
			@Authorization(value = "basicAuth")
	}, tags={ })
	@ApiResponses(value = {
	@ApiResponse(code = 200, message = "success", response = RemaintmcDto.class, responseContainer = "array"),
		@ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
		@ApiResponse(code = 500, message = "error on server") })
	@RequestMapping(value = "/remaintmcs/findUsed",
		produces = { "application/json" }, 
		method = RequestMethod.GET)
	@ResponseBody
	public List<RemaintmcDto> findUsed(@NotNull @ApiParam(value = "field for find used object", required = true) @Valid @RequestParam(value = "field", required = true) String field,
									   @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
									   @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
									   @ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value,
        Authentication principal, HttpServletRequest request) throws Exception {
			// Admin role only, as for the other lookups.
			Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
			Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
			boolean isAccess = false;
			if(CollectionUtils.isEmpty(listRoles)) {
					log.trace("findUsed method does not require user rights");
					isAccess = true;
			}
			for (String role : listRoles) {
				if (authorities.contains(new SimpleGrantedAuthority(role))) {
							log.trace("User " + principal.getName() + " has permissions to the findUsed method");
							isAccess = true;
				}
		}
			// The delegate runs only for an admitted caller, after setRestAuth has been called for
			// a caller with a non-empty name.
			if (isAccess) {
		if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
		WebUser webUser = webUserRepository.findOne(principal.getName());
				if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
					webUser = (WebUser) activeDirectoryUserRepository.findOne(principal.getName());
				}
        ApiUtils.setRestAuth(webUser);
		}
 // value is optional and forwarded as null when absent.
 return api.findUsed(field, shopId, clusterId,value,principal, request);
   } else {
              throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findUsed method");
        }
   }


	/**
	 * POST /v2/remaintmcs/get/id. The id map is in the body and, being optional at binding, may
	 * arrive as null.
	 */
	@ApiOperation(value = "get remaintmc by id", nickname = "get", notes = "", response = RemaintmcDto.class, authorizations = {
			@Authorization(value = "basicAuth")
	}, tags={ })
	@ApiResponses(value = {
	@ApiResponse(code = 200, message = "success", response = RemaintmcDto.class),
		@ApiResponse(code = 404, message = "path not found, may be server started with errors"),
		@ApiResponse(code = 406, message = "object with id not found on server"),
		@ApiResponse(code = 500, message = "error on server") })
	@RequestMapping(value = "/remaintmcs/get/id",
		produces = { "application/json" }, 
		consumes = { "application/json" }, 
		method = RequestMethod.POST)
	@ResponseBody
	public RemaintmcDto get(@ApiParam(value = "") @Valid @RequestBody(required = false) SimpleMapDto remaintmcId,
							@ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
							@ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
        Authentication principal, HttpServletRequest request) throws Exception {
			// Single admin role, with no write gate for this read.
			Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
			Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
			boolean isAccess = false;
			if(CollectionUtils.isEmpty(listRoles)) {
					log.trace("get method does not require user rights");
					isAccess = true;
			}
			for (String role : listRoles) {
				if (authorities.contains(new SimpleGrantedAuthority(role))) {
							log.trace("User " + principal.getName() + " has permissions to the get method");
							isAccess = true;
				}
		}
			// A refused caller gets the exception below, with no lookup performed.
			if (isAccess) {
		if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
		WebUser webUser = webUserRepository.findOne(principal.getName());
				if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
					webUser = (WebUser) activeDirectoryUserRepository.findOne(principal.getName());
				}
        ApiUtils.setRestAuth(webUser);
		}
 // Returns the single DTO produced by the delegate.
 return api.get(remaintmcId, shopId, clusterId,principal, request);
   } else {
              throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the get method");
        }
   }


	/**
	 * POST /v2/remaintmcs/isUnique. It is gated as a read with the admin role only, even though it
	 * receives a full object body.
	 */
	@ApiOperation(value = "validate unique for remaintmc object for field", nickname = "isUnique", notes = "", response = SimpleBooleanDto.class, authorizations = {
			@Authorization(value = "basicAuth")
	}, tags={ })
	@ApiResponses(value = {
	@ApiResponse(code = 200, message = "success", response = SimpleBooleanDto.class),
		@ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
		@ApiResponse(code = 500, message = "error on server") })
	@RequestMapping(value = "/remaintmcs/isUnique",
		produces = { "application/json" }, 
		consumes = { "application/json" }, 
		method = RequestMethod.POST)
	@ResponseBody
	public SimpleBooleanDto isUnique(@ApiParam(value = "full object of remaintmc", required = true) @RequestBody(required = true) RemaintmcDto remaintmc,
									 @NotNull @ApiParam(value = "field for check unique", required = true) @Valid @RequestParam(value = "field", required = true) String field,
									 @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
									 @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
									 @ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value,
        Authentication principal, HttpServletRequest request) throws Exception {
			// Base role check; without a write gate, ROLE_MANAGE_CASHES is not needed here.
			Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
			Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
			boolean isAccess = false;
			if(CollectionUtils.isEmpty(listRoles)) {
					log.trace("isUnique method does not require user rights");
					isAccess = true;
			}
			for (String role : listRoles) {
				if (authorities.contains(new SimpleGrantedAuthority(role))) {
							log.trace("User " + principal.getName() + " has permissions to the isUnique method");
							isAccess = true;
				}
		}
			// The flag set by the loop alone decides the outcome.
			if (isAccess) {
		if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
		WebUser webUser = webUserRepository.findOne(principal.getName());
				if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
					webUser = (WebUser) activeDirectoryUserRepository.findOne(principal.getName());
				}
        ApiUtils.setRestAuth(webUser);
		}
 // Arguments go out in the Interface's order: body, field, shopId, clusterId, value.
 return api.isUnique(remaintmc, field, shopId, clusterId,value,principal, request);
   } else {
              throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the isUnique method");
        }
   }


	/**
	 * PUT /v2/remaintmcs/multi. ids is a required query parameter list, while the object to apply
	 * comes in the body.
	 */
	@ApiOperation(value = "update remaintmc objects, may be partly", nickname = "multiUpdate", notes = "", authorizations = {
			@Authorization(value = "basicAuth")
	}, tags={ })
	@ApiResponses(value = {
	@ApiResponse(code = 200, message = "success"),
		@ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
		@ApiResponse(code = 500, message = "error on server") })
	@RequestMapping(value = "/remaintmcs/multi",
		produces = { "application/json" }, 
		consumes = { "application/json" }, 
		method = RequestMethod.PUT)
	@ResponseBody
	public void multiUpdate(@ApiParam(value = "full object of remaintmc", required = true) @RequestBody(required = true) RemaintmcDto remaintmc,
							@NotNull @ApiParam(value = "list ids of remaintmc", required = true) @Valid @RequestParam(value = "ids", required = true) List<SimpleMapDto> ids,
							@ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
							@ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
							@ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields,
        Authentication principal, HttpServletRequest request) throws Exception {
			// The admin role is necessary but not sufficient here, because of the write gate
			// below.
			Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
			Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
			boolean isAccess = false;
			if(CollectionUtils.isEmpty(listRoles)) {
					log.trace("multiUpdate method does not require user rights");
					isAccess = true;
			}
			for (String role : listRoles) {
				if (authorities.contains(new SimpleGrantedAuthority(role))) {
							log.trace("User " + principal.getName() + " has permissions to the multiUpdate method");
							isAccess = true;
				}
		}
					// Same write gate as add, delete and update. It sits between the role loop and
					// the access decision, so it has the last word.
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
 // The same body, ids and optional fields list reach the delegate; nothing is returned on success.
 api.multiUpdate(remaintmc, ids, shopId, clusterId,fields,principal, request);
        } else {
              throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the multiUpdate method");
          }
    }


	/**
	 * PUT /v2/remaintmcs/update/id. The id travels inside UpdateContentDto rather than in the
	 * path.
	 */
	@ApiOperation(value = "update remaintmc object, may be partly", nickname = "update", notes = "", authorizations = {
			@Authorization(value = "basicAuth")
	}, tags={ })
	@ApiResponses(value = {
	@ApiResponse(code = 200, message = "success"),
		@ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
		@ApiResponse(code = 500, message = "error on server") })
	@RequestMapping(value = "/remaintmcs/update/id",
		produces = { "application/json" }, 
		consumes = { "application/json" }, 
		method = RequestMethod.PUT)
	@ResponseBody
	public void update(@ApiParam(value = "full object of remaintmc and id", required = true) @RequestBody(required = true) UpdateContentDto updateContent,
					   @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
					   @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
					   @ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields,
        Authentication principal, HttpServletRequest request) throws Exception {
			// First stage of the two-step check: the admin role.
			Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
			Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
			boolean isAccess = false;
			if(CollectionUtils.isEmpty(listRoles)) {
					log.trace("update method does not require user rights");
					isAccess = true;
			}
			for (String role : listRoles) {
				if (authorities.contains(new SimpleGrantedAuthority(role))) {
							log.trace("User " + principal.getName() + " has permissions to the update method");
							isAccess = true;
				}
		}
					// Second stage: without ROLE_MANAGE_CASHES the caller is refused, whatever the
					// role loop decided.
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
 // Last step of the chain. Any exception the delegate throws leaves the controller unchanged,
 // since nothing in this method catches it.
 api.update(updateContent, shopId, clusterId,fields,principal, request);
        } else {
              throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the update method");
          }
    }


}
