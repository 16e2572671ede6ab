/*
 * Spring MVC controller that serves the /v2/virtualCashes endpoints: it checks the caller's roles,
 * finds the caller's user record and then hands each call to an injected Interface implementation
 * that does the real work. Every handler runs the same steps in the same order. First
 * prepareAccess, which throws AccessDeniedException before anything else happens. Then a lookup of
 * the authenticated name in webUserRepository, falling back to activeDirectoryUserRepository only
 * when the current settings enable Active Directory auth, followed by ApiUtils.setRestAuth with
 * the result. Last comes the Interface method of the same name, given the handler's arguments
 * unchanged. Listing, counting, lookup, uniqueness and export endpoints use the three-argument
 * prepareAccess; endpoints that add, change, delete or configure cashes, drive their containers,
 * or read container state and active cashes use the four-argument form, which also demands
 * ROLE_MANAGE_CASHES.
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
import org.springframework.web.bind.annotation.PathVariable;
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
import su.obvaza.meldevex.rest.v2.api.models.DockerEngineDto;
import su.obvaza.meldevex.rest.v2.api.models.ExtendedFilteredRequestDto;
import su.obvaza.meldevex.rest.v2.api.models.FilteredRequestDto;
import su.obvaza.meldevex.rest.v2.api.models.InlineResponse200Dto;
import su.obvaza.meldevex.rest.v2.api.models.RestExceptionDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleBooleanDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleLongDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleStringDto;
import su.obvaza.meldevex.rest.v2.api.models.UpdateContentDto;
import su.obvaza.meldevex.rest.v2.api.models.VirtualCashDto;
import su.obvaza.meldevex.rest.v2.api.models.VirtualCashStateDto;

/**
 * The class-level RequestMapping prefixes every handler path with /v2, so the add handler is
 * served at POST /v2/virtualCashes/add; the Swagger annotations only document the endpoints and
 * play no part in routing.
 */
@Api(value = "VirtualCashes", description = "the VirtualCashes API")
@Controller
@RequestMapping("/v2")
public class VirtualCashesApi
{
    /**
     * Used only by the two prepareAccess overloads, always at trace level, to record granted
     * checks and missing write roles.
     */
    private static final Logger log = LoggerFactory.getLogger(VirtualCashesApi.class);

    /**
     * Contract for the component that performs each operation. The controller holds one
     * implementation and calls the method of the same name once its own checks pass. The parameter
     * annotations repeat the handlers' annotations. Every method also receives the Authentication
     * and the raw HttpServletRequest, so the implementation can look at the caller and the request
     * itself.
     */
    public interface Interface
    {
        /**
         * Receives the deserialized VirtualCashDto exactly as the add handler got it; the
         * SimpleStringDto it returns is sent back to the client as the JSON response.
         */
        SimpleStringDto add(@ApiParam(value = "full object of virtualCash", required = true) @RequestBody(required = true) VirtualCashDto body, Authentication auth, HttpServletRequest request) throws Exception;

        SimpleBooleanDto asyncStartDockerContainersByIds(@NotNull @ApiParam(value = "virtual cash ids", required = true)  @Valid @RequestParam(value = "ids", required = true) List<String> ids, Authentication auth, HttpServletRequest request) throws Exception;

        SimpleBooleanDto asyncStopDockerContainersByIds(@NotNull @ApiParam(value = "virtual cash ids", required = true)  @Valid @RequestParam(value = "ids", required = true) List<String> ids, Authentication auth, HttpServletRequest request) throws Exception;

        /**
         * body may be null here because the count endpoint marks its request body as optional.
         */
        SimpleLongDto count(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body, Authentication auth, HttpServletRequest request) throws Exception;

        SimpleBooleanDto createDockerContainerById(@ApiParam(value = "cashId", required = true) @PathVariable("id") String id, Authentication auth, HttpServletRequest request) throws Exception;

        /**
         * body carries the virtual cash id as plain request text and may be null, since the delete
         * endpoint's body is optional.
         */
        void delete(@ApiParam(value = "ID of virtualCash to delete") @Valid @RequestBody(required = false) String body, Authentication auth, HttpServletRequest request) throws Exception;

        /**
         * Takes the same plain-text id as delete; the endpoint notes describe this variant as
         * leaving the cash's container in place.
         */
        void deleteWithoutContainer(@ApiParam(value = "ID of virtualCash to delete") @Valid @RequestBody(required = false) String body, Authentication auth, HttpServletRequest request) throws Exception;

        InlineResponse200Dto export(@ApiParam(value = "") @Valid @RequestBody(required = false) ExtendedFilteredRequestDto body, Authentication auth, HttpServletRequest request) throws Exception;

        SimpleLongDto extendedCount(@ApiParam(value = "") @Valid @RequestBody(required = false) ExtendedFilteredRequestDto body, Authentication auth, HttpServletRequest request) throws Exception;

        /**
         * offset, size and converterType are all optional and arrive as null when the client omits
         * them; converterType is documented to take SHORT, PLAIN, EXTENDED or FULL.
         */
        List<VirtualCashDto> extendedFind(@ApiParam(value = "") @Valid @RequestBody(required = false) ExtendedFilteredRequestDto body, @Min(0) @ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset, @Min(0) @ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size, @ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues = "SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType, Authentication auth, HttpServletRequest request) throws Exception;

        List<VirtualCashDto> find(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body, @Min(0) @ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset, @Min(0) @ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size, @ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues = "SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType, Authentication auth, HttpServletRequest request) throws Exception;

        /**
         * Takes only the caller and the request; there is no filter input.
         */
        List<VirtualCashDto> findActiveVirtualCashes(Authentication auth, HttpServletRequest request) throws Exception;

        List<VirtualCashDto> findAll(Authentication auth, HttpServletRequest request) throws Exception;

        /**
         * field names which value to pair with each id in the returned map objects, and it may be
         * null because the parameter is optional.
         */
        List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body, @Min(0) @ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset, @Min(0) @ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size, @ApiParam(value = "") @Valid @RequestParam(value = "field", required = false) String field, Authentication auth, HttpServletRequest request) throws Exception;

        List<VirtualCashDto> findUsed(@NotNull @ApiParam(value = "field for find used object", required = true)  @Valid @RequestParam(value = "field", required = true) String field, @ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value, Authentication auth, HttpServletRequest request) throws Exception;

        /**
         * As with delete, the id comes as the plain-text body rather than as a path segment.
         */
        VirtualCashDto get(@ApiParam(value = "") @Valid @RequestBody(required = false) String body, Authentication auth, HttpServletRequest request) throws Exception;

        VirtualCashStateDto getVirtualCashStateById(@ApiParam(value = "cashId", required = true) @PathVariable("id") String id, Authentication auth, HttpServletRequest request) throws Exception;

        SimpleBooleanDto isUnique(@ApiParam(value = "full object of virtualCash", required = true) @RequestBody(required = true) VirtualCashDto body, @NotNull @ApiParam(value = "field for check unique", required = true)  @Valid @RequestParam(value = "field", required = true) String field, @ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value, Authentication auth, HttpServletRequest request) throws Exception;

        /**
         * ids is required and names every cash to change; body supplies the values, and fields,
         * when present, lists the changed fields.
         */
        void multiUpdate(@ApiParam(value = "full object of virtualCash", required = true) @RequestBody(required = true) VirtualCashDto body, @NotNull @ApiParam(value = "list ids of virtualCash", required = true)  @Valid @RequestParam(value = "ids", required = true) List<String> ids, @ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication auth, HttpServletRequest request) throws Exception;

        void sendVirtualCashConfigurationToOnlineShop(Authentication auth, HttpServletRequest request) throws Exception;

        /**
         * id is a query parameter here, not a path segment, and the DockerEngineDto body is
         * required.
         */
        void setDockerEngineOnContainerCreate(@ApiParam(value = "", required = true) @Valid @RequestBody(required = true) DockerEngineDto body, @NotNull @ApiParam(value = "", required = true)  @Valid @RequestParam(value = "id", required = true) String id, Authentication auth, HttpServletRequest request) throws Exception;

        SimpleBooleanDto startDockerContainerById(@ApiParam(value = "cashId", required = true) @PathVariable("id") String id, Authentication auth, HttpServletRequest request) throws Exception;

        SimpleBooleanDto stopDockerContainerById(@ApiParam(value = "cashId", required = true) @PathVariable("id") String id, Authentication auth, HttpServletRequest request) throws Exception;

        /**
         * Unlike multiUpdate, the target id travels inside UpdateContentDto together with the
         * object, so there is no separate ids parameter.
         */
        void update(@ApiParam(value = "full object of virtualCash and id", required = true) @RequestBody(required = true) UpdateContentDto body, @ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication auth, HttpServletRequest request) throws Exception;

    }

    /**
     * Spring injects this by type, so startup fails when the context has no matching bean. Every
     * handler ends by calling it, and nothing in this controller touches cashes or containers
     * directly.
     */
    @Autowired
    private Interface api;

    /**
     * First place the caller's name is looked up; the qualifier picks the bean named
     * webUserRepositoryOriginal over any other WebUserRepository bean.
     */
    @Autowired
    @Qualifier("webUserRepositoryOriginal")
    private WebUserRepository webUserRepository;

    /**
     * Queried only after a miss in webUserRepository, and only when the current settings enable
     * Active Directory auth.
     */
    @Autowired
    @Qualifier("activeDirectoryUserRepositoryOriginal")
    private ActiveDirectoryUserRepository activeDirectoryUserRepository;

    /**
     * Handlers call getCurrent() on every request rather than caching a settings object in this
     * controller.
     */
    @Autowired
    private SettingsHolder settings;


    /**
     * POST with a required JSON VirtualCashDto body; a request without a body fails in Spring's
     * binding before this method runs.
     */
    @ApiOperation(value = "add new virtualCash", nickname = "add", notes = "", response = SimpleStringDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = SimpleStringDto.class),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/virtualCashes/add",
        produces = "application/json", 
        consumes = "application/json",
        method = RequestMethod.POST)
    public @ResponseBody SimpleStringDto add(@ApiParam(value = "full object of virtualCash", required = true) @RequestBody(required = true) VirtualCashDto body,Authentication auth,HttpServletRequest request) throws Exception{
    // Runs before the user lookup, so a caller without both ROLE_ADMIN_CONTROL_CENTER and
    // ROLE_MANAGE_CASHES gets AccessDeniedException and no repository is queried.
    prepareAccess("ROLE_ADMIN_CONTROL_CENTER", "ROLE_MANAGE_CASHES", "add", auth);
    // With a null Authentication or an empty name, user resolution and ApiUtils.setRestAuth are
    // skipped entirely and the call goes straight to the implementation.
    if (auth != null && StringUtils.isNotEmpty(auth.getName())) {
      WebUser webUser = webUserRepository.findOne(auth.getName());
      // The second repository is asked only on a miss in the first and only with the setting on;
      // with the setting off, a miss leaves webUser null.
      if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
        webUser = activeDirectoryUserRepository.findOne(auth.getName());
      }
      // Called even when both lookups came back empty, in which case it receives null.
      ApiUtils.setRestAuth(webUser);
    }

      // The implementation's result becomes the JSON response, and any exception it throws
      // propagates out of the handler to Spring.
      return api.add(body,auth,request);
  }


    /**
     * The ids come from the required ids request parameter; a request without it fails binding
     * before the handler body runs.
     */
    @ApiOperation(value = "async start docker containers by ids", nickname = "asyncStartDockerContainersByIds", notes = "Запустить докер контейнеры с виртуальной кассой", response = SimpleBooleanDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "operation result", response = SimpleBooleanDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/virtualCashes/start/async/containers",
        produces = "application/json", 
        method = RequestMethod.POST)
    public @ResponseBody SimpleBooleanDto asyncStartDockerContainersByIds(@NotNull @ApiParam(value = "virtual cash ids", required = true)  @Valid @RequestParam(value = "ids", required = true) List<String> ids,Authentication auth,HttpServletRequest request) throws Exception{
    // Container operations all use the write form, so ROLE_MANAGE_CASHES is required in addition
    // to the admin role.
    prepareAccess("ROLE_ADMIN_CONTROL_CENTER", "ROLE_MANAGE_CASHES", "asyncStartDockerContainersByIds", auth);
    if (auth != null && StringUtils.isNotEmpty(auth.getName())) {
      WebUser webUser = webUserRepository.findOne(auth.getName());
      if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
        webUser = activeDirectoryUserRepository.findOne(auth.getName());
      }
      ApiUtils.setRestAuth(webUser);
    }

      // Whatever SimpleBooleanDto the implementation builds is returned as is; this controller
      // does not inspect it.
      return api.asyncStartDockerContainersByIds(ids,auth,request);
  }


    @ApiOperation(value = "async stop docker containers by ids", nickname = "asyncStopDockerContainersByIds", notes = "Остановить докер контейнеры с виртуальной кассой", response = SimpleBooleanDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "operation result", response = SimpleBooleanDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/virtualCashes/stop/async/containers",
        produces = "application/json", 
        method = RequestMethod.POST)
    public @ResponseBody SimpleBooleanDto asyncStopDockerContainersByIds(@NotNull @ApiParam(value = "virtual cash ids", required = true)  @Valid @RequestParam(value = "ids", required = true) List<String> ids,Authentication auth,HttpServletRequest request) throws Exception{
    // Same role pair as the start counterpart, so any caller allowed to start containers in bulk
    // may also stop them.
    prepareAccess("ROLE_ADMIN_CONTROL_CENTER", "ROLE_MANAGE_CASHES", "asyncStopDockerContainersByIds", auth);
    if (auth != null && StringUtils.isNotEmpty(auth.getName())) {
      WebUser webUser = webUserRepository.findOne(auth.getName());
      if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
        webUser = activeDirectoryUserRepository.findOne(auth.getName());
      }
      ApiUtils.setRestAuth(webUser);
    }

      // The ids list is forwarded exactly as bound, duplicates and order included.
      return api.asyncStopDockerContainersByIds(ids,auth,request);
  }


    /**
     * Despite being a read, count is a POST because it takes the optional FilteredRequestDto as a
     * JSON body.
     */
    @ApiOperation(value = "get count of virtualCashes on server", nickname = "count", notes = "", response = SimpleLongDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = SimpleLongDto.class),
        @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/virtualCashes/count",
        produces = "application/json", 
        consumes = "application/json",
        method = RequestMethod.POST)
    public @ResponseBody SimpleLongDto count(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body,Authentication auth,HttpServletRequest request) throws Exception{
    // Three-argument form: ROLE_ADMIN_CONTROL_CENTER alone is enough and no write role is checked.
    prepareAccess("ROLE_ADMIN_CONTROL_CENTER", "count", auth);
    if (auth != null && StringUtils.isNotEmpty(auth.getName())) {
      WebUser webUser = webUserRepository.findOne(auth.getName());
      if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
        webUser = activeDirectoryUserRepository.findOne(auth.getName());
      }
      ApiUtils.setRestAuth(webUser);
    }

      // Without a request body, body is null and is passed on as null.
      return api.count(body,auth,request);
  }


    /**
     * Creation targets a single cash named in the URL path.
     */
    @ApiOperation(value = "create docker container by cashId", nickname = "createDockerContainerById", notes = "Создать докер контейнер с виртуальной кассой", response = SimpleBooleanDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "operation result", response = SimpleBooleanDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/virtualCashes/create/container/{id}",
        produces = "application/json", 
        method = RequestMethod.POST)
    public @ResponseBody SimpleBooleanDto createDockerContainerById(@ApiParam(value = "cashId", required = true) @PathVariable("id") String id,Authentication auth,HttpServletRequest request) throws Exception{
    // Container creation needs both roles, like start and stop.
    prepareAccess("ROLE_ADMIN_CONTROL_CENTER", "ROLE_MANAGE_CASHES", "createDockerContainerById", auth);
    if (auth != null && StringUtils.isNotEmpty(auth.getName())) {
      WebUser webUser = webUserRepository.findOne(auth.getName());
      if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
        webUser = activeDirectoryUserRepository.findOne(auth.getName());
      }
      ApiUtils.setRestAuth(webUser);
    }

      // id comes from the {id} path segment; for example, POST
      // /v2/virtualCashes/create/container/42 passes the string "42".
      return api.createDockerContainerById(id,auth,request);
  }


    /**
     * Consumes text/plain, so the id is the raw request text, not JSON.
     */
    @ApiOperation(value = "", nickname = "delete", notes = "deletes a single virtualCash based on the ID supplied", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 204, message = "virtualCash deleted"),
        @ApiResponse(code = 0, message = "unexpected error", response = RestExceptionDto.class) })
    @RequestMapping(value = "/virtualCashes/delete/id",
        produces = "application/json", 
        consumes = "text/plain",
        method = RequestMethod.POST)
    public @ResponseBody void delete(@ApiParam(value = "ID of virtualCash to delete") @Valid @RequestBody(required = false) String body,Authentication auth,HttpServletRequest request) throws Exception{
    // Deletion needs the write role as well as the admin role.
    prepareAccess("ROLE_ADMIN_CONTROL_CENTER", "ROLE_MANAGE_CASHES", "delete", auth);
    if (auth != null && StringUtils.isNotEmpty(auth.getName())) {
      WebUser webUser = webUserRepository.findOne(auth.getName());
      if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
        webUser = activeDirectoryUserRepository.findOne(auth.getName());
      }
      ApiUtils.setRestAuth(webUser);
    }

      // The void return, even with ResponseBody, writes no response content; success is signalled
      // only by the absence of an exception.
      api.delete(body,auth,request);
  }


    /**
     * Same request shape as delete, on a separate path, so clients choose the container behaviour
     * by URL alone.
     */
    @ApiOperation(value = "", nickname = "deleteWithoutContainer", notes = "deletes a single virtualCash based on the ID supplied, without removing container", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 204, message = "virtualCash deleted"),
        @ApiResponse(code = 0, message = "unexpected error", response = RestExceptionDto.class) })
    @RequestMapping(value = "/virtualCashes/deleteWithoutContainer",
        produces = "application/json", 
        consumes = "text/plain",
        method = RequestMethod.POST)
    public @ResponseBody void deleteWithoutContainer(@ApiParam(value = "ID of virtualCash to delete") @Valid @RequestBody(required = false) String body,Authentication auth,HttpServletRequest request) throws Exception{
    // Same role pair as delete, so a caller able to delete one way can delete the other way too.
    prepareAccess("ROLE_ADMIN_CONTROL_CENTER", "ROLE_MANAGE_CASHES", "deleteWithoutContainer", auth);
    if (auth != null && StringUtils.isNotEmpty(auth.getName())) {
      WebUser webUser = webUserRepository.findOne(auth.getName());
      if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
        webUser = activeDirectoryUserRepository.findOne(auth.getName());
      }
      ApiUtils.setRestAuth(webUser);
    }

      // body may be null when the client sends no text; it is forwarded without checks.
      api.deleteWithoutContainer(body,auth,request);
  }


    /**
     * Export takes the extended filter as an optional JSON body and returns an
     * InlineResponse200Dto.
     */
    @ApiOperation(value = "export data for virtual cash", nickname = "export", notes = "", response = InlineResponse200Dto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = InlineResponse200Dto.class) })
    @RequestMapping(value = "/virtualCashes/export",
        produces = "application/json", 
        consumes = "application/json",
        method = RequestMethod.POST)
    public @ResponseBody InlineResponse200Dto export(@ApiParam(value = "") @Valid @RequestBody(required = false) ExtendedFilteredRequestDto body,Authentication auth,HttpServletRequest request) throws Exception{
    // Export is guarded by the admin role alone, with no write role.
    prepareAccess("ROLE_ADMIN_CONTROL_CENTER", "export", auth);
    if (auth != null && StringUtils.isNotEmpty(auth.getName())) {
      WebUser webUser = webUserRepository.findOne(auth.getName());
      if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
        webUser = activeDirectoryUserRepository.findOne(auth.getName());
      }
      ApiUtils.setRestAuth(webUser);
    }

      // The implementation builds the exported content; this handler only checks access and
      // resolves the user.
      return api.export(body,auth,request);
  }


    /**
     * Extended counterpart of count: it takes ExtendedFilteredRequestDto instead of
     * FilteredRequestDto.
     */
    @ApiOperation(value = "get count of virtual cashes", nickname = "extendedCount", notes = "", response = SimpleLongDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = SimpleLongDto.class),
        @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/virtualCashes/extendedCount",
        produces = "application/json", 
        consumes = "application/json",
        method = RequestMethod.POST)
    public @ResponseBody SimpleLongDto extendedCount(@ApiParam(value = "") @Valid @RequestBody(required = false) ExtendedFilteredRequestDto body,Authentication auth,HttpServletRequest request) throws Exception{
    // Read access only: the single role ROLE_ADMIN_CONTROL_CENTER.
    prepareAccess("ROLE_ADMIN_CONTROL_CENTER", "extendedCount", auth);
    if (auth != null && StringUtils.isNotEmpty(auth.getName())) {
      WebUser webUser = webUserRepository.findOne(auth.getName());
      if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
        webUser = activeDirectoryUserRepository.findOne(auth.getName());
      }
      ApiUtils.setRestAuth(webUser);
    }

      // A null body is forwarded when the client posts nothing.
      return api.extendedCount(body,auth,request);
  }


    /**
     * POST so the extended filter can travel in the body, while paging and the converter type are
     * query parameters.
     */
    @ApiOperation(value = "get list of virtual cashes", nickname = "extendedFind", notes = "", response = VirtualCashDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = VirtualCashDto.class, responseContainer = "array") })
    @RequestMapping(value = "/virtualCashes/extendedFind",
        produces = "application/json", 
        consumes = "application/json",
        method = RequestMethod.POST)
    public @ResponseBody List<VirtualCashDto> extendedFind(@ApiParam(value = "") @Valid @RequestBody(required = false) ExtendedFilteredRequestDto body,@Min(0)@ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset,@Min(0)@ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size,@ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues = "SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType,Authentication auth,HttpServletRequest request) throws Exception{
    // Admin role only; no write role is needed to list cashes.
    prepareAccess("ROLE_ADMIN_CONTROL_CENTER", "extendedFind", auth);
    if (auth != null && StringUtils.isNotEmpty(auth.getName())) {
      WebUser webUser = webUserRepository.findOne(auth.getName());
      if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
        webUser = activeDirectoryUserRepository.findOne(auth.getName());
      }
      ApiUtils.setRestAuth(webUser);
    }

      // offset, size and converterType reach the implementation as null when omitted; this
      // controller applies no defaults.
      return api.extendedFind(body,offset,size,converterType,auth,request);
  }


    /**
     * Same shape as extendedFind but with the plain FilteredRequestDto filter.
     */
    @ApiOperation(value = "get list of virtualCashes", nickname = "find", notes = "", response = VirtualCashDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = VirtualCashDto.class, responseContainer = "array") })
    @RequestMapping(value = "/virtualCashes/find",
        produces = "application/json", 
        consumes = "application/json",
        method = RequestMethod.POST)
    public @ResponseBody List<VirtualCashDto> find(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body,@Min(0)@ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset,@Min(0)@ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size,@ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues = "SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType,Authentication auth,HttpServletRequest request) throws Exception{
    // The roles string holds two names joined by a comma; prepareAccess splits it, so either
    // ROLE_ADMIN_CONTROL_CENTER or ROLE_PUPPET_AUTH grants access.
    prepareAccess("ROLE_ADMIN_CONTROL_CENTER,ROLE_PUPPET_AUTH", "find", auth);
    if (auth != null && StringUtils.isNotEmpty(auth.getName())) {
      WebUser webUser = webUserRepository.findOne(auth.getName());
      if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
        webUser = activeDirectoryUserRepository.findOne(auth.getName());
      }
      ApiUtils.setRestAuth(webUser);
    }

      // Paging and converter parameters pass through unchanged, as in extendedFind.
      return api.find(body,offset,size,converterType,auth,request);
  }


    /**
     * GET with no parameters; the notes describe the result as the addresses of active virtual
     * cashes.
     */
    @ApiOperation(value = "find active virtual cashes", nickname = "findActiveVirtualCashes", notes = "Получить ip-адреса активных виртуальных касс", response = VirtualCashDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = VirtualCashDto.class, responseContainer = "array"),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/virtualCashes/find/active",
        produces = "application/json", 
        method = RequestMethod.GET)
    public @ResponseBody List<VirtualCashDto> findActiveVirtualCashes(Authentication auth,HttpServletRequest request) throws Exception{
    // Although it only reads, this endpoint uses the write form, so ROLE_MANAGE_CASHES is required
    // as well.
    prepareAccess("ROLE_ADMIN_CONTROL_CENTER", "ROLE_MANAGE_CASHES", "findActiveVirtualCashes", auth);
    if (auth != null && StringUtils.isNotEmpty(auth.getName())) {
      WebUser webUser = webUserRepository.findOne(auth.getName());
      if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
        webUser = activeDirectoryUserRepository.findOne(auth.getName());
      }
      ApiUtils.setRestAuth(webUser);
    }

      // Only the caller and the request are passed; there is no filter to forward.
      return api.findActiveVirtualCashes(auth,request);
  }


    /**
     * Mapped to the bare /v2/virtualCashes path with GET, so it is the collection's root resource.
     */
    @ApiOperation(value = "get list of virtualCashes", nickname = "findAll", notes = "", response = VirtualCashDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = VirtualCashDto.class, responseContainer = "array") })
    @RequestMapping(value = "/virtualCashes",
        produces = "application/json", 
        method = RequestMethod.GET)
    public @ResponseBody List<VirtualCashDto> findAll(Authentication auth,HttpServletRequest request) throws Exception{
    // Admin role only; ROLE_PUPPET_AUTH is not accepted here, unlike find and get.
    prepareAccess("ROLE_ADMIN_CONTROL_CENTER", "findAll", auth);
    if (auth != null && StringUtils.isNotEmpty(auth.getName())) {
      WebUser webUser = webUserRepository.findOne(auth.getName());
      if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
        webUser = activeDirectoryUserRepository.findOne(auth.getName());
      }
      ApiUtils.setRestAuth(webUser);
    }

      // Returns the implementation's full list; this handler adds no paging.
      return api.findAll(auth,request);
  }


    /**
     * Returns id-to-value pairs for the named field over the cashes matched by the optional
     * filter.
     */
    @ApiOperation(value = "get map(key - id, value - field value) for virtualCashes", nickname = "findFieldMap", notes = "", response = ComplexMapObjectDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = ComplexMapObjectDto.class, responseContainer = "array") })
    @RequestMapping(value = "/virtualCashes/findFieldMap",
        produces = "application/json", 
        consumes = "application/json",
        method = RequestMethod.POST)
    public @ResponseBody List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body,@Min(0)@ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset,@Min(0)@ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size,@ApiParam(value = "") @Valid @RequestParam(value = "field", required = false) String field,Authentication auth,HttpServletRequest request) throws Exception{
    // Read access only, through the single admin role.
    prepareAccess("ROLE_ADMIN_CONTROL_CENTER", "findFieldMap", auth);
    if (auth != null && StringUtils.isNotEmpty(auth.getName())) {
      WebUser webUser = webUserRepository.findOne(auth.getName());
      if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
        webUser = activeDirectoryUserRepository.findOne(auth.getName());
      }
      ApiUtils.setRestAuth(webUser);
    }

      // field may be null because the parameter is optional; offset and size behave as in find.
      return api.findFieldMap(body,offset,size,field,auth,request);
  }


    /**
     * GET with a required field and an optional value in the query string.
     */
    @ApiOperation(value = "find used virtualCash object for field by value", nickname = "findUsed", notes = "", response = VirtualCashDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = VirtualCashDto.class, responseContainer = "array"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/virtualCashes/findUsed",
        produces = "application/json", 
        method = RequestMethod.GET)
    public @ResponseBody List<VirtualCashDto> findUsed(@NotNull @ApiParam(value = "field for find used object", required = true)  @Valid @RequestParam(value = "field", required = true) String field,@ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value,Authentication auth,HttpServletRequest request) throws Exception{
    // Admin role only.
    prepareAccess("ROLE_ADMIN_CONTROL_CENTER", "findUsed", auth);
    if (auth != null && StringUtils.isNotEmpty(auth.getName())) {
      WebUser webUser = webUserRepository.findOne(auth.getName());
      if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
        webUser = activeDirectoryUserRepository.findOne(auth.getName());
      }
      ApiUtils.setRestAuth(webUser);
    }

      // value is null when omitted; the implementation receives field and value as given.
      return api.findUsed(field,value,auth,request);
  }


    /**
     * POST with a text/plain body so the id travels as raw text, mirroring delete.
     */
    @ApiOperation(value = "get virtualCash by id", nickname = "get", notes = "", response = VirtualCashDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = VirtualCashDto.class),
        @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        @ApiResponse(code = 406, message = "object with id not found on server"),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/virtualCashes/get/id",
        produces = "application/json", 
        consumes = "text/plain",
        method = RequestMethod.POST)
    public @ResponseBody VirtualCashDto get(@ApiParam(value = "") @Valid @RequestBody(required = false) String body,Authentication auth,HttpServletRequest request) throws Exception{
    // Like find, this accepts either of the two comma-joined roles.
    prepareAccess("ROLE_ADMIN_CONTROL_CENTER,ROLE_PUPPET_AUTH", "get", auth);
    if (auth != null && StringUtils.isNotEmpty(auth.getName())) {
      WebUser webUser = webUserRepository.findOne(auth.getName());
      if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
        webUser = activeDirectoryUserRepository.findOne(auth.getName());
      }
      ApiUtils.setRestAuth(webUser);
    }

      // The returned VirtualCashDto is written as JSON; the 406 response for an unknown id is only
      // documented here, not produced by this handler.
      return api.get(body,auth,request);
  }


    /**
     * GET with the cash id in the {id} path segment.
     */
    @ApiOperation(value = "get virtual cash state by cashId", nickname = "getVirtualCashStateById", notes = "Получить информацию о контейнере с виртуальной кассой", response = VirtualCashStateDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "operation result", response = VirtualCashStateDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/virtualCashes/state/by/{id}",
        produces = "application/json", 
        method = RequestMethod.GET)
    public @ResponseBody VirtualCashStateDto getVirtualCashStateById(@ApiParam(value = "cashId", required = true) @PathVariable("id") String id,Authentication auth,HttpServletRequest request) throws Exception{
    // A state read, yet it goes through the write form, so both roles are needed.
    prepareAccess("ROLE_ADMIN_CONTROL_CENTER", "ROLE_MANAGE_CASHES", "getVirtualCashStateById", auth);
    if (auth != null && StringUtils.isNotEmpty(auth.getName())) {
      WebUser webUser = webUserRepository.findOne(auth.getName());
      if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
        webUser = activeDirectoryUserRepository.findOne(auth.getName());
      }
      ApiUtils.setRestAuth(webUser);
    }

      // The path id is forwarded as a string; no format check happens here.
      return api.getVirtualCashStateById(id,auth,request);
  }


    /**
     * POST because the full VirtualCashDto goes in the body, while field and value are query
     * parameters.
     */
    @ApiOperation(value = "validate unique for virtualCash object for field", nickname = "isUnique", notes = "", response = SimpleBooleanDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = SimpleBooleanDto.class),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/virtualCashes/isUnique",
        produces = "application/json", 
        consumes = "application/json",
        method = RequestMethod.POST)
    public @ResponseBody SimpleBooleanDto isUnique(@ApiParam(value = "full object of virtualCash", required = true) @RequestBody(required = true) VirtualCashDto body,@NotNull @ApiParam(value = "field for check unique", required = true)  @Valid @RequestParam(value = "field", required = true) String field,@ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value,Authentication auth,HttpServletRequest request) throws Exception{
    // Checking uniqueness needs only the admin role.
    prepareAccess("ROLE_ADMIN_CONTROL_CENTER", "isUnique", auth);
    if (auth != null && StringUtils.isNotEmpty(auth.getName())) {
      WebUser webUser = webUserRepository.findOne(auth.getName());
      if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
        webUser = activeDirectoryUserRepository.findOne(auth.getName());
      }
      ApiUtils.setRestAuth(webUser);
    }

      // The object, field name and optional value are forwarded together.
      return api.isUnique(body,field,value,auth,request);
  }


    /**
     * PUT with a required JSON body and a required ids parameter.
     */
    @ApiOperation(value = "update virtualCash objects, may be partly", nickname = "multiUpdate", notes = "", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/virtualCashes/multi",
        produces = "application/json", 
        consumes = "application/json",
        method = RequestMethod.PUT)
    public @ResponseBody void multiUpdate(@ApiParam(value = "full object of virtualCash", required = true) @RequestBody(required = true) VirtualCashDto body,@NotNull @ApiParam(value = "list ids of virtualCash", required = true)  @Valid @RequestParam(value = "ids", required = true) List<String> ids,@ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields,Authentication auth,HttpServletRequest request) throws Exception{
    // Bulk update needs both the admin role and the write role.
    prepareAccess("ROLE_ADMIN_CONTROL_CENTER", "ROLE_MANAGE_CASHES", "multiUpdate", auth);
    if (auth != null && StringUtils.isNotEmpty(auth.getName())) {
      WebUser webUser = webUserRepository.findOne(auth.getName());
      if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
        webUser = activeDirectoryUserRepository.findOne(auth.getName());
      }
      ApiUtils.setRestAuth(webUser);
    }

      // fields is null when the client omits the parameter and is forwarded that way.
      api.multiUpdate(body,ids,fields,auth,request);
  }


    /**
     * POST with no body and no parameters; no produces type is declared since nothing is returned.
     */
    @ApiOperation(value = "send virtual cash configuration to online shop", nickname = "sendVirtualCashConfigurationToOnlineShop", notes = "Отправить конфигурацию виртуальных касс в сервис ИМ", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success"),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/virtualCashes/send/configuration",
        method = RequestMethod.POST)
    public @ResponseBody void sendVirtualCashConfigurationToOnlineShop(Authentication auth,HttpServletRequest request) throws Exception{
    // Needs both roles, like the other operations that change state.
    prepareAccess("ROLE_ADMIN_CONTROL_CENTER", "ROLE_MANAGE_CASHES", "sendVirtualCashConfigurationToOnlineShop", auth);
    if (auth != null && StringUtils.isNotEmpty(auth.getName())) {
      WebUser webUser = webUserRepository.findOne(auth.getName());
      if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
        webUser = activeDirectoryUserRepository.findOne(auth.getName());
      }
      ApiUtils.setRestAuth(webUser);
    }

      // Only the caller and the request reach the implementation; this endpoint takes no input of
      // its own.
      api.sendVirtualCashConfigurationToOnlineShop(auth,request);
  }


    /**
     * PUT with a required JSON DockerEngineDto and a required id query parameter.
     */
    @ApiOperation(value = "", nickname = "setDockerEngineOnContainerCreate", notes = "", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success"),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/virtualCashes/set/dockerEngine/on/container/create",
        consumes = "application/json",
        method = RequestMethod.PUT)
    public @ResponseBody void setDockerEngineOnContainerCreate(@ApiParam(value = "", required = true) @Valid @RequestBody(required = true) DockerEngineDto body,@NotNull @ApiParam(value = "", required = true)  @Valid @RequestParam(value = "id", required = true) String id,Authentication auth,HttpServletRequest request) throws Exception{
    // Write-role check: ROLE_ADMIN_CONTROL_CENTER plus ROLE_MANAGE_CASHES, the same as the create,
    // start and stop container endpoints.
    prepareAccess("ROLE_ADMIN_CONTROL_CENTER", "ROLE_MANAGE_CASHES", "setDockerEngineOnContainerCreate", auth);
    // The same user-resolution steps as every other handler follow the write-role check.
    if (auth != null && StringUtils.isNotEmpty(auth.getName())) {
      WebUser webUser = webUserRepository.findOne(auth.getName());
      if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
        webUser = activeDirectoryUserRepository.findOne(auth.getName());
      }
      ApiUtils.setRestAuth(webUser);
    }

      // The engine description and target id are forwarded together.
      api.setDockerEngineOnContainerCreate(body,id,auth,request);
  }


    /**
     * Single-container start, keyed by the {id} path segment.
     */
    @ApiOperation(value = "start docker container by cashId", nickname = "startDockerContainerById", notes = "Запустить докер контейнер с виртуальной кассой", response = SimpleBooleanDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "operation result", response = SimpleBooleanDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/virtualCashes/start/container/{id}",
        produces = "application/json", 
        method = RequestMethod.POST)
    public @ResponseBody SimpleBooleanDto startDockerContainerById(@ApiParam(value = "cashId", required = true) @PathVariable("id") String id,Authentication auth,HttpServletRequest request) throws Exception{
    // Both roles are required, as for every container operation.
    prepareAccess("ROLE_ADMIN_CONTROL_CENTER", "ROLE_MANAGE_CASHES", "startDockerContainerById", auth);
    if (auth != null && StringUtils.isNotEmpty(auth.getName())) {
      WebUser webUser = webUserRepository.findOne(auth.getName());
      if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
        webUser = activeDirectoryUserRepository.findOne(auth.getName());
      }
      ApiUtils.setRestAuth(webUser);
    }

      // The implementation's SimpleBooleanDto is returned unchanged.
      return api.startDockerContainerById(id,auth,request);
  }


    /**
     * Single-container stop, the counterpart of start on a parallel path.
     */
    @ApiOperation(value = "stop docker container by cashId", nickname = "stopDockerContainerById", notes = "Остановить докер контейнер с виртуальной кассой", response = SimpleBooleanDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "operation result", response = SimpleBooleanDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/virtualCashes/stop/container/{id}",
        produces = "application/json", 
        method = RequestMethod.POST)
    public @ResponseBody SimpleBooleanDto stopDockerContainerById(@ApiParam(value = "cashId", required = true) @PathVariable("id") String id,Authentication auth,HttpServletRequest request) throws Exception{
    // Same role pair as start.
    prepareAccess("ROLE_ADMIN_CONTROL_CENTER", "ROLE_MANAGE_CASHES", "stopDockerContainerById", auth);
    if (auth != null && StringUtils.isNotEmpty(auth.getName())) {
      WebUser webUser = webUserRepository.findOne(auth.getName());
      if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
        webUser = activeDirectoryUserRepository.findOne(auth.getName());
      }
      ApiUtils.setRestAuth(webUser);
    }

      // The path id is forwarded without validation.
      return api.stopDockerContainerById(id,auth,request);
  }


    /**
     * PUT whose body carries both the object and its id; the optional fields parameter lists what
     * changed.
     */
    @ApiOperation(value = "update virtualCash object, may be partly", nickname = "update", notes = "", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/virtualCashes/update/id",
        produces = "application/json", 
        consumes = "application/json",
        method = RequestMethod.PUT)
    public @ResponseBody void update(@ApiParam(value = "full object of virtualCash and id", required = true) @RequestBody(required = true) UpdateContentDto body,@ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields,Authentication auth,HttpServletRequest request) throws Exception{
    // Single update needs both roles, like multiUpdate.
    prepareAccess("ROLE_ADMIN_CONTROL_CENTER", "ROLE_MANAGE_CASHES", "update", auth);
    if (auth != null && StringUtils.isNotEmpty(auth.getName())) {
      WebUser webUser = webUserRepository.findOne(auth.getName());
      if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
        webUser = activeDirectoryUserRepository.findOne(auth.getName());
      }
      ApiUtils.setRestAuth(webUser);
    }

      // fields is null when omitted; the UpdateContentDto is forwarded unchanged.
      api.update(body,fields,auth,request);
  }

  // Throws AccessDeniedException unless the user has one of the comma-separated roles.
  private void prepareAccess(String roles,String methodName,Authentication auth) {
    // split(",") turns "ROLE_ADMIN_CONTROL_CENTER,ROLE_PUPPET_AUTH" into two entries, and
    // ImmutableSet.copyOf drops duplicates. Names are not trimmed, so a space after a comma
    // becomes part of the next role name and that role would not match.
    Set<String> listRoles = ImmutableSet.copyOf(roles.split(","));
    // Requires a non-null auth; its authorities are read once here and reused for every role test.
    Collection<? extends GrantedAuthority> authorities =  auth.getAuthorities();
    boolean isAccess = false;
    if (CollectionUtils.isEmpty(listRoles)) {
      log.trace("{} method does not require user rights",methodName);
      isAccess = true;
    }
    // Every role is tested with no early exit: one match sets isAccess, and later matches only add
    // trace lines. Matching compares a new SimpleGrantedAuthority with the exact role string, so
    // case and spelling must match.
    for (String role: listRoles) {
      if (authorities.contains(new SimpleGrantedAuthority(role))) {
        log.trace("User {} has permissions to the {} method",auth.getName(),methodName);
        isAccess = true;
      }
    }
    // Example: roles "ROLE_ADMIN_CONTROL_CENTER,ROLE_PUPPET_AUTH" with authorities
    // {ROLE_PUPPET_AUTH} pass, while {ROLE_USER} leaves isAccess false and the exception below
    // names the user and methodName.
    if (!isAccess) {
      throw new AccessDeniedException(String.format("User %s has no permissions to the %s method",auth.getName(), methodName));
    }
  }

  // Same as above, but the user must also hold the write role.
  private void prepareAccess(String listRoles,String write,String methodName,Authentication auth) {
    // Only listRoles is split; write is treated as one role name.
    Set<String> listRolesSet = ImmutableSet.copyOf(listRoles.split(","));
    // As in the three-argument form, auth must be non-null because its authorities are read right
    // away.
    Collection<? extends GrantedAuthority> authorities =  auth.getAuthorities();
    boolean isAccess = false;
    if (CollectionUtils.isEmpty(listRolesSet)) {
      log.trace("{} method does not require user rights",methodName);
      isAccess = true;
    }
    // This loop only decides whether any listed role is present; the write role is tested
    // separately afterwards.
    for (String role: listRolesSet) {
      if (authorities.contains(new SimpleGrantedAuthority(role))) {
        log.trace("User {} has permissions to the {} method",auth.getName(),methodName);
        isAccess = true;
      }
    }
    // The write test runs after the loop and can only clear isAccess, never set it. With roles
    // ROLE_ADMIN_CONTROL_CENTER and write ROLE_MANAGE_CASHES, authorities
    // {ROLE_ADMIN_CONTROL_CENTER} are cleared here, {ROLE_MANAGE_CASHES} alone stays false from
    // the loop, and only both together pass.
    if (!authorities.contains(new SimpleGrantedAuthority(write))) {
      log.trace("User {} can't use {} method because don't have write access",auth.getName(),methodName);
      isAccess = false;
    }
    // Both failure paths raise the same message, so the exception does not say whether the listed
    // role or the write role was missing; only the trace line above records a missing write role.
    if (!isAccess) {
      throw new AccessDeniedException(String.format("User %s has no permissions to the %s method",auth.getName(), methodName));
    }
  }

}
