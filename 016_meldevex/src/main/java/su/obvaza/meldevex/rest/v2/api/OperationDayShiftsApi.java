/*
 * Exposes operation day shift records over HTTP and guards each endpoint with a role check before
 * handing the call to an injected implementation of the nested Interface. Every handler reads the
 * caller's granted authorities and grants access when the admin role is present. The four writing
 * endpoints (add, addAll, deleteById, edit) also demand the cash-management role. After a passed
 * check the handler looks up the caller's WebUser, first in the local repository and then, if
 * Active Directory authentication is enabled in the current settings, in the directory repository,
 * and passes it to ApiUtils.setRestAuth before delegating. A failed check ends in
 * AccessDeniedException, and the delegate is not reached.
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
import java.util.Date;
import java.util.List;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.validation.Valid;
import javax.validation.constraints.NotNull;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.format.annotation.DateTimeFormat;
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
import su.obvaza.meldevex.rest.v2.api.models.OperationDayShiftDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleLongDto;

@Api(value = "OperationDayShifts", description = "the OperationDayShifts API")
@Controller
@RequestMapping(value = "/v2")
public class OperationDayShiftsApi {
    /**
     * Writes only trace-level messages, which record the role match or denial that decided each
     * request; enabling trace for this class shows that decision path per call.
     */
    private static final Logger log = LoggerFactory.getLogger(OperationDayShiftsApi.class);

    /**
     * The single delegate that holds the actual behaviour. This controller adds only authorization
     * and user lookup, so any change to what an endpoint stores or returns belongs in the
     * Interface implementation injected here. No qualifier is given, so exactly one bean of that
     * type must be present.
     */
    @Autowired
    private Interface api;

    /**
     * The qualifier pins the bean named webUserRepositoryOriginal, so another WebUserRepository
     * bean in the context is not picked by type. Each handler queries it first by login name.
     */
    @Autowired
    @Qualifier("webUserRepositoryOriginal")
    private WebUserRepository webUserRepository;

    /**
     * Fallback source of the caller's account, queried only when the local lookup returns null and
     * Active Directory authentication is on. Its result is cast to WebUser, so findOne must return
     * a WebUser or null here, or the cast throws ClassCastException.
     */
    @Autowired
    @Qualifier("activeDirectoryUserRepositoryOriginal")
    private ActiveDirectoryUserRepository activeDirectoryUserRepository;

    /**
     * Queried through getCurrent() on every request that reaches the user lookup, rather than read
     * once into a field of this class.
     */
    @Autowired
    private SettingsHolder settings;

    /**
     * Contract the delegate must fulfil. Its eight methods match the eight handlers one for one,
     * with the same arguments including the Authentication and the raw request, so the
     * implementation can still inspect both. Only the handlers below are mapped by Spring; the
     * binding annotations repeated here do not register any route of their own.
     */
    public interface Interface {

        /**
         * Receives one shift DTO from the JSON body, and only after the handler has confirmed that
         * the caller holds both the admin and the cash-management roles.
         */
        void add(@ApiParam(value = "operationDayShift" ,required=true )
                 @Valid @RequestBody(required = true) OperationDayShiftDto body,
                 Authentication principal,
                 HttpServletRequest request)
                throws Exception;

        /**
         * Receives the whole list in a single call. The handler authorizes the batch once and
         * neither splits nor filters it.
         */
        void addAll(@ApiParam(value = "operation Day Shifts" ,required=true )
                        @Valid @RequestBody(required = true) List<OperationDayShiftDto> body,
                    Authentication principal,
                    HttpServletRequest request)
                throws Exception;

        /**
         * Returns the total wrapped in SimpleLongDto. It is reached with the admin role alone,
         * because count has no write gate.
         */
        SimpleLongDto count(Authentication principal,
                            HttpServletRequest request)
                throws Exception;

        /**
         * Receives the id exactly as bound from the required query parameter. Any existence check
         * on that id is left to the implementation.
         */
        void deleteById(@NotNull @ApiParam(value = "", required = true )
                        @Valid @RequestParam(value = "id", required = true) Integer id,
                        Authentication principal,
                        HttpServletRequest request)
                throws Exception;

        /**
         * Receives the full DTO, because the handler binds no separate id. Which record is changed
         * must therefore be taken from the body.
         */
        void edit(@ApiParam(value = "operationDayShift" ,required=true )
                  @Valid @RequestBody(required = true) OperationDayShiftDto body,
                  Authentication principal,
                  HttpServletRequest request)
                throws Exception;

        /**
         * All five filters arrive as optional values, and an absent query parameter is passed as
         * null. The delegate decides how the filters combine and what null means for each.
         */
        List<OperationDayShiftDto> find(@ApiParam(value = "Идентификаторы смен операционного дня") @Valid @RequestParam(value = "ids", required = false) List<Integer> ids,
                                        @ApiParam(value = "Идентификатор магазина") @Valid @RequestParam(value = "storeId", required = false) String storeId,
                                        @DateTimeFormat(iso = DateTimeFormat.ISO.DATE_TIME)
                                        @ApiParam(value = "Начало диапазона для времени начала смены") @Valid @RequestParam(value = "timeBegStart", required = false) Date timeBegStart,
                                        @DateTimeFormat(iso = DateTimeFormat.ISO.DATE_TIME)
                                        @ApiParam(value = "Конец диапазона для времени начала смены") @Valid @RequestParam(value = "timeBegEnd", required = false) Date timeBegEnd,
                                        @ApiParam(value = "Идентификаторы операционного дня") @Valid @RequestParam(value = "operationDayIds", required = false) List<Integer> operationDayIds,
                                        Authentication principal,
                                        HttpServletRequest request)
                throws Exception;

        /**
         * Unfiltered counterpart of find that receives only the caller and the request.
         */
        List<OperationDayShiftDto> findAll(Authentication principal,
                                           HttpServletRequest request)
                throws Exception;

        /**
         * Called with a non-null id. Whatever it returns, including null, is passed straight back
         * to the client by the handler.
         */
        OperationDayShiftDto get(@NotNull @ApiParam(value = "", required = true)
                                 @Valid @RequestParam(value = "id", required = true) Integer id,
                                 Authentication principal,
                                 HttpServletRequest request)
                throws Exception;

    }

    /**
     * Accepts only application/json bodies over POST. The documented 404 and 500 responses come
     * from the framework or from exceptions in the delegate, not from any status set here.
     */
    @ApiOperation(value = "add new operation Day Shift", nickname = "add", notes = "", authorizations = @Authorization("basicAuth"), tags = {})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success"),
            @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
            @ApiResponse(code = 500, message = "error on server")})
    @RequestMapping(value = "/operationDayShifts/add",
            consumes = "application/json",
            method = RequestMethod.POST)
    @ResponseBody
    public void add(
            @ApiParam(value = "operationDayShift", required = true)
            @Valid @RequestBody(required = true) OperationDayShiftDto body,
            Authentication principal,
            HttpServletRequest request)
            throws Exception {
        // The required role set is rebuilt on each call and holds one entry. Holding that admin
        // role is the only way for the loop below to set isAccess to true.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("add method does not require user rights");
            isAccess = true;
        }
        // One matching role is enough. The loop only ever raises the flag, so the order of the set
        // does not matter.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the add method");
                isAccess = true;
            }
        }
        // Write gate, placed after the role loop so it overrides it. With authorities
        // {ROLE_ADMIN_CONTROL_CENTER} the loop gives true and this line resets it to false. With
        // {ROLE_ADMIN_CONTROL_CENTER, ROLE_MANAGE_CASHES} it stays true. With {ROLE_MANAGE_CASHES}
        // alone it stays false.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))){
            log.trace("User " + principal.getName() + " can't use add method because don't have write access");
            isAccess = false;
        }
        if (isAccess) {
            // For a blank login name the account lookup and setRestAuth are both skipped, but the
            // delegate is still called.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // Local accounts take precedence, because the directory is consulted only when
                // this lookup returns null.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // Both conditions must hold for the fallback. With Active Directory authentication
                // off, an unknown login leaves webUser null.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = (WebUser) activeDirectoryUserRepository.findOne(principal.getName());
                }
                // Called with the resolved account, which is still null when neither repository
                // knows the login. It runs before the delegate call here and in every other
                // handler.
                ApiUtils.setRestAuth(webUser);
            }

            // Returns straight after delegating, so the exception below is reached only on the
            // denied path.
            api.add(body, principal, request);
            return;
        }
        // Thrown instead of returning an empty response. The message names the login and the
        // endpoint.
        throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the add method");
    }

    /**
     * Follows the same access rules as add, but the list as a whole is authorized once rather than
     * per element.
     */
    @ApiOperation(value = "add new operation Day Shifts", nickname = "addAll", notes = "", authorizations = @Authorization("basicAuth"), tags = {})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success"),
            @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
            @ApiResponse(code = 500, message = "error on server")})
    @RequestMapping(value = "/operationDayShifts/addAll",
            consumes = "application/json",
            method = RequestMethod.POST)
    @ResponseBody
    public void addAll(
            @ApiParam(value = "operation Day Shifts", required = true)
            @Valid @RequestBody(required = true) List<OperationDayShiftDto> body,
            Authentication principal,
            HttpServletRequest request)
            throws Exception {
        // The same single admin role as in add. The loop and the write gate that follow give this
        // batch endpoint the same outcome for the same authorities.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("addAll method does not require user rights");
            isAccess = true;
        }
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the addAll method");
                isAccess = true;
            }
        }
        // A caller needs the cash-management role in addition to the admin role to submit a batch.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))){
            log.trace("User " + principal.getName() + " can't use addAll method because don't have write access");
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

            // The entire list goes to the delegate in one call, so any per-item failure handling
            // lives there.
            api.addAll(body, principal, request);
            return;
        }
        throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the addAll method");
    }

    /**
     * Mapped to POST although it only reads, so a client must send POST; a GET to this path
     * matches no mapping in this class.
     */
    @ApiOperation(value = "get count of operation Day Shifts on server", nickname = "count", notes = "", response = SimpleLongDto.class, authorizations = @Authorization("basicAuth"), tags = {})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = SimpleLongDto.class),
            @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
            @ApiResponse(code = 500, message = "error on server")})
    @RequestMapping(value = "/operationDayShifts/count",
            produces = "application/json",
            method = RequestMethod.POST)
    @ResponseBody
    public SimpleLongDto count(
            Authentication principal,
            HttpServletRequest request)
            throws Exception {
        // The same single-entry role set as the write endpoints, but without a later gate it is
        // the whole access rule here.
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
        // There is no write gate before this point, so a caller with the admin role but without
        // ROLE_MANAGE_CASHES is allowed to read the count.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = (WebUser) activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }

            // The delegate's SimpleLongDto is returned unchanged and serialized as JSON.
            return api.count(principal, request);
        }
        throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the count method");
    }

    /**
     * Bound to HTTP DELETE with the id as a required query parameter, as in DELETE
     * /v2/operationDayShifts/deleteById?id=7. A request without id fails parameter binding before
     * this body runs.
     */
    @ApiOperation(value = "delete operation Day Shifts ById", nickname = "deleteById", notes = "", authorizations = @Authorization("basicAuth"), tags = {})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success"),
            @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
            @ApiResponse(code = 500, message = "error on server")})
    @RequestMapping(value = "/operationDayShifts/deleteById",
            method = RequestMethod.DELETE)
    @ResponseBody
    public void deleteById(
            @NotNull @ApiParam(value = "", required = true)
            @Valid @RequestParam(value = "id", required = true) Integer id,
            Authentication principal,
            HttpServletRequest request)
            throws Exception {
        // Deletion follows the write rules, so the role loop below is only the first of two
        // checks.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("deleteById method does not require user rights");
            isAccess = true;
        }
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the deleteById method");
                isAccess = true;
            }
        }
        // Removing a shift needs the cash-management role as well as the admin role, the same as
        // creating one.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))){
            log.trace("User " + principal.getName() + " can't use deleteById method because don't have write access");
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

            // The id is passed on without any existence check, so a missing record is handled
            // entirely by the delegate.
            api.deleteById(id, principal, request);
            return;
        }
        throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the deleteById method");
    }

    /**
     * Takes the full DTO as the body over POST with JSON content; no id is bound separately.
     */
    @ApiOperation(value = "edit Operation Day Shift", nickname = "edit", notes = "", authorizations = @Authorization("basicAuth"), tags = {})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success"),
            @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
            @ApiResponse(code = 500, message = "error on server")})
    @RequestMapping(value = "/operationDayShifts/edit",
            consumes = "application/json",
            method = RequestMethod.POST)

    @ResponseBody
    public void edit(
            @ApiParam(value = "operationDayShift", required = true)
            @Valid @RequestBody(required = true) OperationDayShiftDto body,
            Authentication principal,
            HttpServletRequest request)
            throws Exception {
        // Editing follows the same two-step role rule as add.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("edit method does not require user rights");
            isAccess = true;
        }
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the edit method");
                isAccess = true;
            }
        }
        // Without the cash-management role the edit is refused even for a caller with the admin
        // role.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))){
            log.trace("User " + principal.getName() + " can't use edit method because don't have write access");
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

            // The body reaches the delegate as bound, after @Valid has run on it.
            api.edit(body, principal, request);
            return;
        }
        throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the edit method");
    }

    /**
     * Every filter is optional. Spring converts comma-separated values into the id lists, so
     * ids=1,2,3 arrives as [1, 2, 3]. The two dates must be in ISO date-time form, otherwise
     * binding fails before this body runs.
     */
    @ApiOperation(value = "get list of operationDayShifts", nickname = "find", notes = "", response = OperationDayShiftDto.class, responseContainer = "array", authorizations = @Authorization("basicAuth"), tags = {})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = OperationDayShiftDto.class, responseContainer = "array")})
    @RequestMapping(value = "/operationDayShifts/find",
            produces = "application/json",
            method = RequestMethod.GET)
    @ResponseBody
    public List<OperationDayShiftDto> find(
            @ApiParam(value = "Идентификаторы смен операционного дня")
            @Valid @RequestParam(value = "ids", required = false) List<Integer> ids,
            @ApiParam(value = "Идентификатор магазина")
            @Valid @RequestParam(value = "storeId", required = false) String storeId,
            @DateTimeFormat(iso = DateTimeFormat.ISO.DATE_TIME)
            @ApiParam(value = "Начало диапазона для времени начала смены")
            @Valid @RequestParam(value = "timeBegStart", required = false) Date timeBegStart,
            @DateTimeFormat(iso = DateTimeFormat.ISO.DATE_TIME)
            @ApiParam(value = "Конец диапазона для времени начала смены")
            @Valid @RequestParam(value = "timeBegEnd", required = false) Date timeBegEnd,
            @ApiParam(value = "Идентификаторы операционного дня")
            @Valid @RequestParam(value = "operationDayIds", required = false) List<Integer> operationDayIds,
            Authentication principal,
            HttpServletRequest request)
            throws Exception {

        // The same single admin role decides access for this read endpoint.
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

        // This read endpoint has no write gate, so the admin role alone is enough.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = (WebUser) activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }

            // All five filters are passed on unchanged and in declaration order, including any
            // nulls for parameters the client left out.
            return api.find(ids, storeId, timeBegStart, timeBegEnd, operationDayIds, principal, request);
        }
        throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the find method");
    }

    /**
     * Returns the same JSON array shape as find, but binds no filter parameters.
     */
    @ApiOperation(value = "get list of operationDayShifts", nickname = "findAll", notes = "", response = OperationDayShiftDto.class, responseContainer = "array", authorizations = @Authorization("basicAuth"), tags = {})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = OperationDayShiftDto.class, responseContainer = "array")})
    @RequestMapping(value = "/operationDayShifts/findAll",
            produces = "application/json",
            method = RequestMethod.GET)
    @ResponseBody
    public List<OperationDayShiftDto> findAll(
            Authentication principal,
            HttpServletRequest request)
            throws Exception {
        // The same single admin role decides access here as well.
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
        // There is no cash-management check, so any holder of the admin role may list every shift.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = (WebUser) activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }

            // The delegate's list is returned as is and serialized to a JSON array.
            return api.findAll(principal, request);
        }
        throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findAll method");
    }

    /**
     * Served at /getById even though the method is named get. The documented 406 for an unknown id
     * is not produced by anything in this method.
     */
    @ApiOperation(value = "get operation Day Shifts by id", nickname = "get", notes = "", response = OperationDayShiftDto.class, authorizations = @Authorization("basicAuth"), tags = {})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = OperationDayShiftDto.class),
            @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
            @ApiResponse(code = 406, message = "object with id not found on server"),
            @ApiResponse(code = 500, message = "error on server")})
    @RequestMapping(value = "/operationDayShifts/getById",
            produces = "application/json",
            method = RequestMethod.GET)
    @ResponseBody
    public OperationDayShiftDto get(
            @NotNull @ApiParam(value = "", required = true)
            @Valid @RequestParam(value = "id", required = true) Integer id,
            Authentication principal,
            HttpServletRequest request)
            throws Exception {
        // The same single admin role decides access here as well.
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
        // Reading one record needs only the admin role, as with the other read endpoints.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = (WebUser) activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }

            // The delegate's result is returned as is; this method does not check whether a record
            // was found.
            return api.get(id, principal, request);
        }
        throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the get method");
    }

}
