/*
 * Exposes the cash-register REST endpoints under /v2/cashes as a Spring MVC controller that does
 * no business work of its own. Each handler follows the same order: it checks the caller's granted
 * authorities against a fixed role set, and for the endpoints that change data it also demands
 * ROLE_MANAGE_CASHES. It then resolves the caller's name to a WebUser and hands it to
 * ApiUtils.setRestAuth. Only after that does it forward its arguments unchanged to the injected
 * Interface implementation. The local WebUser repository is asked first, and the Active Directory
 * repository only when that lookup finds nothing and the current settings enable that kind of
 * authentication. A failed check throws Spring Security's AccessDeniedException, and the delegate
 * is not called.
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
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.validation.Valid;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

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
import su.obvaza.meldevex.rest.v2.api.models.CashDto;
import su.obvaza.meldevex.rest.v2.api.models.CashInitializationRequestDto;
import su.obvaza.meldevex.rest.v2.api.models.CashInitializationResponseDto;
import su.obvaza.meldevex.rest.v2.api.models.ChartElementWithExchangeStatusDto;
import su.obvaza.meldevex.rest.v2.api.models.CloseShiftResultDto;
import su.obvaza.meldevex.rest.v2.api.models.ComplexMapObjectDto;
import su.obvaza.meldevex.rest.v2.api.models.ExtendedFilteredRequestDto;
import su.obvaza.meldevex.rest.v2.api.models.FilteredRequestDto;
import su.obvaza.meldevex.rest.v2.api.models.InlineResponse200Dto;
import su.obvaza.meldevex.rest.v2.api.models.RestExceptionDto;
import su.obvaza.meldevex.rest.v2.api.models.ShiftCloseInfoDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleBooleanDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleLongDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleMapDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleStringDto;
import su.obvaza.meldevex.rest.v2.api.models.UpdateContentDto;
import su.obvaza.meldevex.rest.v2.api.models.WorkshiftStateDto;

/**
 * Every mapping below is relative to the /v2 prefix declared here. The Swagger annotations only
 * describe the endpoints; the role checks are written out by hand inside each method body.
 */
@Api(value = "Cashes", description = "the Cashes API")
@Controller
@RequestMapping(value = "/v2")
public class CashesApi {
    /**
     * Used only at trace level, to record whether a method needed no rights, was granted by a
     * matching role, or was refused for lacking write access. The message strings are concatenated
     * before the call, so they are built even when trace output is off.
     */
    private static final Logger log = LoggerFactory.getLogger(su.obvaza.meldevex.rest.v2.api.CashesApi.class);
    /**
     * Target of every successful request: each public endpoint ends by calling the method of the
     * same name on this bean, with the same arguments plus the Authentication and the servlet
     * request. No endpoint returns anything other than what this delegate returns.
     */
    @Autowired
    private su.obvaza.meldevex.rest.v2.api.CashesApi.Interface api;
    /**
     * The first lookup for the caller. The principal's name is used directly as the key for
     * findOne, and a null result is what lets the Active Directory fallback run.
     */
    @Autowired
    @Qualifier("webUserRepositoryOriginal")
    private WebUserRepository webUserRepository;
    /**
     * Used only as a second lookup, when webUserRepository returned null for the principal's name
     * and the current settings enable Active Directory authentication.
     */
    @Autowired
    @Qualifier("activeDirectoryUserRepositoryOriginal")
    private ActiveDirectoryUserRepository activeDirectoryUserRepository;
    /**
     * Read through getCurrent() on every request, inside the user-resolution step. A change to the
     * Active Directory flag therefore affects the very next call without reinjecting anything.
     */
    @Autowired
    private SettingsHolder settings;

    /**
     * POST /v2/cashes/add accepts a JSON CashDto and returns the SimpleStringDto produced by the
     * delegate. The caller must hold ROLE_ADMIN_CONTROL_CENTER and also ROLE_MANAGE_CASHES. The
     * first grants access in the loop; the second is checked afterwards and can only revoke it.
     * Because the body is declared required, Spring rejects a request with no body before this
     * method runs.
     */
    @ApiOperation(
            value = "add new cash",
            nickname = "add",
            notes = "",
            response = SimpleStringDto.class,
            authorizations = {
                    @Authorization(value = "basicAuth")
            },
            tags = {
            }
    )
    @ApiResponses(
            value = {
                    @ApiResponse(
                            code = 200,
                            message = "success",
                            response = SimpleStringDto.class
                    ),
                    @ApiResponse(
                            code = 400,
                            message = "error in request, usually return an exception body",
                            response = RestExceptionDto.class
                    ),
                    @ApiResponse(
                            code = 500,
                            message = "error on server"
                    )
            }
    )
    @RequestMapping(
            value = "/cashes/add",
            produces = {
                    "application/json"
            },
            consumes = {
                    "application/json"
            },
            method = RequestMethod.POST
    )
    @ResponseBody
    public SimpleStringDto add(
            @ApiParam(
                    value = "full object of cash",
                    required = true
            )
            @RequestBody(
                    required = true
            ) CashDto body,
            Authentication principal,
            HttpServletRequest request
    ) throws Exception {
        // The roles that open this method; holding any one of them is enough. Here the set has one
        // entry, so the caller must hold exactly ROLE_ADMIN_CONTROL_CENTER.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        // The authorities are compared as SimpleGrantedAuthority values. A role matches only when
        // its string is equal, including the ROLE_ prefix and the case.
        Collection <? extends GrantedAuthority> authorities = principal.getAuthorities();
        // Access starts as denied, so a caller holding none of the listed roles falls through to
        // the AccessDeniedException branch.
        boolean isAccess = false;
        // This branch would open the method to everyone if the role set were empty. With the one
        // role written above it does not fire; it is kept so that the shape of the check is the
        // same for every endpoint.
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("add" + " method does not require user rights");
            isAccess = true;
        }
        // The loop does not stop at the first match. Any match sets access to true, and later
        // roles cannot set it back to false, so the order of the set does not matter.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the " + "add" + " method");
                isAccess = true;
            }
        }
        // This write-access gate runs after the role loop and only ever clears the flag. Example:
        // a user with ROLE_ADMIN_CONTROL_CENTER but without ROLE_MANAGE_CASHES gets true from the
        // loop and false here, so the call is refused. A user with only ROLE_MANAGE_CASHES stays
        // false, because this gate never grants access.
        if(!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can\'t use " + "add" + " method because don\'t have write access");
            isAccess = false;
        }
        if(isAccess){
            if (principal != null) {
                // A principal with an empty name skips the repository lookups and the setRestAuth
                // call, and goes straight to the delegate.
                if (StringUtils.isNotEmpty(principal.getName())) {
                    // The lookup key is the principal's login name as given by
                    // Authentication.getName(); nothing here trims it or changes its case.
                    WebUser webUser = webUserRepository.findOne(principal.getName());
                    // если нет доменного юзера и подключена поддержка AD пытаемся найти юзера уже в активдиректори
                    if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                        webUser = activeDirectoryUserRepository.findOne(principal.getName());
                    }

                    // Reached whenever the name is non-empty, even if neither repository found the
                    // user, so webUser can be null at this point. The call happens before api.add,
                    // so the delegate always runs after it.
                    ApiUtils.setRestAuth(webUser);
                }
            }
            // The DTO and the optional request pieces pass through untouched; any validation or
            // persistence of the new cash belongs to the delegate.
            return api.add(body, principal, request);
        }
        else{
            // Spring Security's AccessDeniedException is raised instead of returning a response
            // body, so the delegate is never invoked for a refused caller.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the " + "add" + " method");
        }
    }

    /**
     * POST /v2/cashes/close-workshift closes work shifts, taking an optional JSON list of integer
     * shift ids and an optional clusterId query parameter. Unlike most endpoints here, it is
     * opened by ROLE_CLOSE_AND_DELETE_WORKSHIFT, not ROLE_ADMIN_CONTROL_CENTER, and it also needs
     * ROLE_MANAGE_CASHES. A request with no body reaches the delegate with body set to null.
     */
    @ApiOperation(
            value = "close workshift",
            nickname = "closeShift",
            notes = "Закрыть смены",
            response = SimpleMapDto.class,
            authorizations = {
                    @Authorization(value = "basicAuth")
            },
            tags = {
            }
    )
    @ApiResponses(
            value = {
                    @ApiResponse(
                            code = 200,
                            message = "result migration dictionaries",
                            response = SimpleMapDto.class
                    ),
                    @ApiResponse(
                            code = 500,
                            message = "error on server"
                    )
            }
    )
    @RequestMapping(
            value = "/cashes/close-workshift",
            produces = {
                    "application/json"
            },
            consumes = {
                    "application/json"
            },
            method = RequestMethod.POST
    )
    @ResponseBody
    public SimpleMapDto closeShift(
            @ApiParam(
                    value = "список идентификаторов смен, нуждающихся в закрытии"
            )
            @Valid
            @RequestBody(
                    required = false
            ) List<Integer> body,
            @ApiParam(
                    value = "",
                    required = false
            )
            @Valid
            @RequestParam(
                    value = "clusterId",
                    required = false
            ) String clusterId,
            Authentication principal,
            HttpServletRequest request
    ) throws Exception {
        // The only role that passes the first stage for this method. Holding
        // ROLE_ADMIN_CONTROL_CENTER alone does not help, because it is not in this set.
        Set<String> listRoles = ImmutableSet.of("ROLE_CLOSE_AND_DELETE_WORKSHIFT");
        Collection <? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("closeShift" + " method does not require user rights");
            isAccess = true;
        }
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the " + "closeShift" + " method");
                isAccess = true;
            }
        }
        // For example, a caller with ROLE_CLOSE_AND_DELETE_WORKSHIFT and ROLE_MANAGE_CASHES passes
        // both stages. The same caller without ROLE_MANAGE_CASHES is refused here even though the
        // loop granted access.
        if(!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can\'t use " + "closeShift" + " method because don\'t have write access");
            isAccess = false;
        }
        if(isAccess){
            if (principal != null) {
                if (StringUtils.isNotEmpty(principal.getName())) {
                    // Name resolution is the same as in the other endpoints: the local repository
                    // first, then Active Directory only when the local result is null and the
                    // setting is on.
                    WebUser webUser = webUserRepository.findOne(principal.getName());
                    // если нет доменного юзера и подключена поддержка AD пытаемся найти юзера уже в активдиректори
                    if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                        webUser = activeDirectoryUserRepository.findOne(principal.getName());
                    }

                    ApiUtils.setRestAuth(webUser);
                }
            }
            // Both the shift ids and clusterId may be null here, since neither is required. The
            // delegate receives them exactly as bound from the request.
            return api.closeShift(body, clusterId, principal, request);
        }
        else{
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the " + "closeShift" + " method");
        }
    }

    /**
     * GET /v2/cashes/closeShift/ids closes shifts for the listed cash ids and returns a map of
     * ShiftCloseInfoDto from the delegate. Although it is a GET, it goes through the write-access
     * gate, so the caller needs ROLE_ADMIN_CONTROL_CENTER together with ROLE_MANAGE_CASHES. The
     * cashIds parameter is optional and arrives as null when it is absent.
     */
    @ApiOperation(
            value = "close workshift for cahes",
            nickname = "closeShiftCashes",
            notes = "Закрыть смены для списка касс при помощи плагина transactionday(операционный день)",
            response = ShiftCloseInfoDto.class,
            responseContainer = "map",
            authorizations = {
                    @Authorization(value = "basicAuth")
            },
            tags = {
            }
    )
    @ApiResponses(
            value = {
                    @ApiResponse(
                            code = 200,
                            message = "success",
                            response = ShiftCloseInfoDto.class,
                            responseContainer = "map"
                    )
            }
    )
    @RequestMapping(
            value = "/cashes/closeShift/ids",
            produces = {
                    "application/json"
            },
            method = RequestMethod.GET
    )
    @ResponseBody
    public Map<String, ShiftCloseInfoDto> closeShiftCashes(
            @ApiParam(
                    value = "",
                    required = false
            )
            @Valid
            @RequestParam(
                    value = "cashIds",
                    required = false
            ) List<String> cashIds,
            Authentication principal,
            HttpServletRequest request
    ) throws Exception {
        // One role opens this method. The write gate below is what separates it from the read-only
        // endpoints that share the same role set.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection <? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("closeShiftCashes" + " method does not require user rights");
            isAccess = true;
        }
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the " + "closeShiftCashes" + " method");
                isAccess = true;
            }
        }
        // Like the POST endpoints that change data, this GET is refused for a caller without
        // ROLE_MANAGE_CASHES, whatever the earlier loop decided.
        if(!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can\'t use " + "closeShiftCashes" + " method because don\'t have write access");
            isAccess = false;
        }
        if(isAccess){
            if (principal != null) {
                if (StringUtils.isNotEmpty(principal.getName())) {
                    WebUser webUser = webUserRepository.findOne(principal.getName());
                    // если нет доменного юзера и подключена поддержка AD пытаемся найти юзера уже в активдиректори
                    if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                        webUser = activeDirectoryUserRepository.findOne(principal.getName());
                    }

                    // The resolved WebUser, or null when it was not found, is passed to
                    // setRestAuth before closeShiftCashes runs on the delegate.
                    ApiUtils.setRestAuth(webUser);
                }
            }
            // The map returned by the delegate is serialized as JSON unchanged; this method adds
            // no keys and filters none.
            return api.closeShiftCashes(cashIds, principal, request);
        }
        else{
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the " + "closeShiftCashes" + " method");
        }
    }

    /**
     * POST /v2/cashes/count returns the number of cashes as a SimpleLongDto, optionally filtered
     * by a FilteredRequestDto body. It is read-only, so ROLE_ADMIN_CONTROL_CENTER alone is enough
     * and there is no ROLE_MANAGE_CASHES gate. A request with no body forwards null as the filter.
     */
    @ApiOperation(
            value = "get count of cashes on server",
            nickname = "count",
            notes = "",
            response = SimpleLongDto.class,
            authorizations = {
                    @Authorization(value = "basicAuth")
            },
            tags = {
            }
    )
    @ApiResponses(
            value = {
                    @ApiResponse(
                            code = 200,
                            message = "success",
                            response = SimpleLongDto.class
                    ),
                    @ApiResponse(
                            code = 404,
                            message = "path not found, may be server started with errors"
                    ),
                    @ApiResponse(
                            code = 500,
                            message = "error on server"
                    )
            }
    )
    @RequestMapping(
            value = "/cashes/count",
            produces = {
                    "application/json"
            },
            consumes = {
                    "application/json"
            },
            method = RequestMethod.POST
    )
    @ResponseBody
    public SimpleLongDto count(
            @ApiParam(
                    value = "",
                    required = false
            )
            @Valid
            @RequestBody(
                    required = false
            ) FilteredRequestDto body,
            Authentication principal,
            HttpServletRequest request
    ) throws Exception {
        // With no write gate after the loop, this single role decides access by itself.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection <? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("count" + " method does not require user rights");
            isAccess = true;
        }
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the " + "count" + " method");
                isAccess = true;
            }
        }
        // Here isAccess holds only the outcome of the role loop, because the write gate used by
        // the changing endpoints is absent.
        if(isAccess){
            if (principal != null) {
                if (StringUtils.isNotEmpty(principal.getName())) {
                    WebUser webUser = webUserRepository.findOne(principal.getName());
                    // если нет доменного юзера и подключена поддержка AD пытаемся найти юзера уже в активдиректори
                    if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                        webUser = activeDirectoryUserRepository.findOne(principal.getName());
                    }

                    ApiUtils.setRestAuth(webUser);
                }
            }
            // How a null filter is treated is left to the delegate; this method does not
            // substitute an empty filter.
            return api.count(body, principal, request);
        }
        else{
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the " + "count" + " method");
        }
    }

    /**
     * POST /v2/cashes/delete/id deletes one cash. The id is sent as a text/plain request body, not
     * as JSON, and is received as a String. The method returns void, so a successful call produces
     * no body. Access needs ROLE_ADMIN_CONTROL_CENTER plus ROLE_MANAGE_CASHES.
     */
    @ApiOperation(
            value = "",
            nickname = "delete",
            notes = "deletes a single cash based on the ID supplied",
            authorizations = {
                    @Authorization(value = "basicAuth")
            },
            tags = {
            }
    )
    @ApiResponses(
            value = {
                    @ApiResponse(
                            code = 204,
                            message = "cash deleted"
                    ),
                    @ApiResponse(
                            code = 0,
                            message = "unexpected error",
                            response = RestExceptionDto.class
                    )
            }
    )
    @RequestMapping(
            value = "/cashes/delete/id",
            produces = {
                    "application/json"
            },
            consumes = {
                    "text/plain"
            },
            method = RequestMethod.POST
    )
    @ResponseBody
    public void delete(
            @ApiParam(
                    value = "ID of cash to delete"
            )
            @Valid
            @RequestBody(
                    required = false
            ) String body,
            Authentication principal,
            HttpServletRequest request
    ) throws Exception {
        // Deletion shares the administrator role with the read endpoints; the stricter rule comes
        // from the write gate that follows.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection <? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("delete" + " method does not require user rights");
            isAccess = true;
        }
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the " + "delete" + " method");
                isAccess = true;
            }
        }
        // A caller who may read cashes but lacks ROLE_MANAGE_CASHES is stopped here, before
        // anything is deleted.
        if(!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can\'t use " + "delete" + " method because don\'t have write access");
            isAccess = false;
        }
        if(isAccess){
            if (principal != null) {
                if (StringUtils.isNotEmpty(principal.getName())) {
                    WebUser webUser = webUserRepository.findOne(principal.getName());
                    // если нет доменного юзера и подключена поддержка AD пытаемся найти юзера уже в активдиректори
                    if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                        webUser = activeDirectoryUserRepository.findOne(principal.getName());
                    }

                    ApiUtils.setRestAuth(webUser);
                }
            }
            // The raw body string, which may be null because the body is optional, is passed as
            // the id. Any parsing or existence check happens in the delegate.
            api.delete(body, principal, request);
            // The explicit return ends the void method after the delegate call, so control cannot
            // reach the exception branch.
            return;
        }
        else{
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the " + "delete" + " method");
        }
    }

    /**
     * POST /v2/cashes/delete-workshift deletes shifts and the documents linked to them. It takes
     * an optional JSON list of shift ids and three optional query parameters: clusterId, shopId
     * and cashId. It needs ROLE_CLOSE_AND_DELETE_WORKSHIFT and ROLE_MANAGE_CASHES, and it returns
     * the delegate's SimpleBooleanDto.
     */
    @ApiOperation(
            value = "delete workshift",
            nickname = "deleteShift",
            notes = "Удалить смены и связанные документы для кассы",
            response = SimpleBooleanDto.class,
            authorizations = {
                    @Authorization(value = "basicAuth")
            },
            tags = {
            }
    )
    @ApiResponses(
            value = {
                    @ApiResponse(
                            code = 200,
                            message = "result migration dictionaries",
                            response = SimpleBooleanDto.class
                    ),
                    @ApiResponse(
                            code = 500,
                            message = "error on server"
                    )
            }
    )
    @RequestMapping(
            value = "/cashes/delete-workshift",
            produces = {
                    "application/json"
            },
            consumes = {
                    "application/json"
            },
            method = RequestMethod.POST
    )
    @ResponseBody
    public SimpleBooleanDto deleteShift(
            @ApiParam(
                    value = "список идентификаторов смен, нуждающихся в удалении"
            )
            @Valid
            @RequestBody(
                    required = false
            ) List<Integer> body,
            @ApiParam(
                    value = "",
                    required = false
            )
            @Valid
            @RequestParam(
                    value = "clusterId",
                    required = false
            ) String clusterId,
            @ApiParam(
                    value = "",
                    required = false
            )
            @Valid
            @RequestParam(
                    value = "shopId",
                    required = false
            ) String shopId,
            @ApiParam(
                    value = "",
                    required = false
            )
            @Valid
            @RequestParam(
                    value = "cashId",
                    required = false
            ) String cashId,
            Authentication principal,
            HttpServletRequest request
    ) throws Exception {
        // This is the same role set as closeShift, so one authority covers both closing and
        // deleting shifts; ROLE_MANAGE_CASHES is still checked separately.
        Set<String> listRoles = ImmutableSet.of("ROLE_CLOSE_AND_DELETE_WORKSHIFT");
        Collection <? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("deleteShift" + " method does not require user rights");
            isAccess = true;
        }
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the " + "deleteShift" + " method");
                isAccess = true;
            }
        }
        // Example: a user holding ROLE_CLOSE_AND_DELETE_WORKSHIFT and ROLE_ADMIN_CONTROL_CENTER
        // but not ROLE_MANAGE_CASHES is refused here.
        if(!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can\'t use " + "deleteShift" + " method because don\'t have write access");
            isAccess = false;
        }
        if(isAccess){
            if (principal != null) {
                if (StringUtils.isNotEmpty(principal.getName())) {
                    WebUser webUser = webUserRepository.findOne(principal.getName());
                    // если нет доменного юзера и подключена поддержка AD пытаемся найти юзера уже в активдиректори
                    if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                        webUser = activeDirectoryUserRepository.findOne(principal.getName());
                    }

                    ApiUtils.setRestAuth(webUser);
                }
            }
            // The arguments are forwarded in declaration order: shift ids, clusterId, shopId,
            // cashId. Any of them can be null, and deciding which combination is meaningful is
            // left to the delegate.
            return api.deleteShift(body, clusterId, shopId, cashId, principal, request);
        }
        else{
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the " + "deleteShift" + " method");
        }
    }

    /**
     * POST /v2/cashes/export takes an optional ExtendedFilteredRequestDto and returns whatever
     * InlineResponse200Dto the delegate builds. It is treated as read-only: only
     * ROLE_ADMIN_CONTROL_CENTER is checked, with no write gate.
     */
    @ApiOperation(
            value = "export data for cash",
            nickname = "export",
            notes = "",
            response = InlineResponse200Dto.class,
            authorizations = {
                    @Authorization(value = "basicAuth")
            },
            tags = {
            }
    )
    @ApiResponses(
            value = {
                    @ApiResponse(
                            code = 200,
                            message = "success",
                            response = InlineResponse200Dto.class
                    )
            }
    )
    @RequestMapping(
            value = "/cashes/export",
            produces = {
                    "application/json"
            },
            consumes = {
                    "application/json"
            },
            method = RequestMethod.POST
    )
    @ResponseBody
    public InlineResponse200Dto export(
            @ApiParam(
                    value = "",
                    required = false
            )
            @Valid
            @RequestBody(
                    required = false
            ) ExtendedFilteredRequestDto body,
            Authentication principal,
            HttpServletRequest request
    ) throws Exception {
        // The single administrator role is enough; no extra write permission is needed to export.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection <? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("export" + " method does not require user rights");
            isAccess = true;
        }
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the " + "export" + " method");
                isAccess = true;
            }
        }
        // Access depends only on the role loop, so a ROLE_ADMIN_CONTROL_CENTER holder without
        // ROLE_MANAGE_CASHES can still export.
        if(isAccess){
            if (principal != null) {
                if (StringUtils.isNotEmpty(principal.getName())) {
                    WebUser webUser = webUserRepository.findOne(principal.getName());
                    // если нет доменного юзера и подключена поддержка AD пытаемся найти юзера уже в активдиректори
                    if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                        webUser = activeDirectoryUserRepository.findOne(principal.getName());
                    }

                    ApiUtils.setRestAuth(webUser);
                }
            }
            // The filter object is passed on as received; a missing body becomes a null filter.
            return api.export(body, principal, request);
        }
        else{
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the " + "export" + " method");
        }
    }

    /**
     * POST /v2/cashes/extendedCount is the count endpoint for the richer
     * ExtendedFilteredRequestDto filter. It returns a SimpleLongDto and is guarded like count, by
     * ROLE_ADMIN_CONTROL_CENTER alone.
     */
    @ApiOperation(
            value = "get count of cashes on server",
            nickname = "extendedCount",
            notes = "",
            response = SimpleLongDto.class,
            authorizations = {
                    @Authorization(value = "basicAuth")
            },
            tags = {
            }
    )
    @ApiResponses(
            value = {
                    @ApiResponse(
                            code = 200,
                            message = "success",
                            response = SimpleLongDto.class
                    ),
                    @ApiResponse(
                            code = 404,
                            message = "path not found, may be server started with errors"
                    ),
                    @ApiResponse(
                            code = 500,
                            message = "error on server"
                    )
            }
    )
    @RequestMapping(
            value = "/cashes/extendedCount",
            produces = {
                    "application/json"
            },
            consumes = {
                    "application/json"
            },
            method = RequestMethod.POST
    )
    @ResponseBody
    public SimpleLongDto extendedCount(
            @ApiParam(
                    value = "",
                    required = false
            )
            @Valid
            @RequestBody(
                    required = false
            ) ExtendedFilteredRequestDto body,
            Authentication principal,
            HttpServletRequest request
    ) throws Exception {
        // The same single-role read guard as count and export.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection <? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("extendedCount" + " method does not require user rights");
            isAccess = true;
        }
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the " + "extendedCount" + " method");
                isAccess = true;
            }
        }
        if(isAccess){
            if (principal != null) {
                if (StringUtils.isNotEmpty(principal.getName())) {
                    WebUser webUser = webUserRepository.findOne(principal.getName());
                    // если нет доменного юзера и подключена поддержка AD пытаемся найти юзера уже в активдиректори
                    if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                        webUser = activeDirectoryUserRepository.findOne(principal.getName());
                    }

                    ApiUtils.setRestAuth(webUser);
                }
            }
            // The optional extended filter goes straight to the delegate's extendedCount, with
            // null when no body was sent.
            return api.extendedCount(body, principal, request);
        }
        else{
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the " + "extendedCount" + " method");
        }
    }

    @ApiOperation(
            value = "get list of cashes",
            nickname = "extendedFind",
            notes = "",
            response = CashDto.class,
            responseContainer = "array",
            authorizations = {
                    @Authorization(value = "basicAuth")
            },
            tags = {
            }
    )
    @ApiResponses(
            value = {
                    @ApiResponse(
                            code = 200,
                            message = "success",
                            response = CashDto.class,
                            responseContainer = "array"
                    )
            }
    )
    @RequestMapping(
            value = "/cashes/extendedFind",
            produces = {
                    "application/json"
            },
            consumes = {
                    "application/json"
            },
            method = RequestMethod.POST
    )
    @ResponseBody
    public List<CashDto> extendedFind(
            @ApiParam(
                    value = "",
                    required = false
            )
            @Valid
            @RequestBody(
                    required = false
            ) ExtendedFilteredRequestDto body,
            @Min(0)
            @ApiParam(
                    value = "offset from beginning",
                    required = false,
                    allowableValues = ""
            )
            @Valid
            @RequestParam(
                    value = "offset",
                    required = false
            ) Integer offset,
            @Min(0)
            @ApiParam(
                    value = "number of elements for return",
                    required = false,
                    allowableValues = ""
            )
            @Valid
            @RequestParam(
                    value = "size",
                    required = false
            ) Integer size,
            @ApiParam(
                    value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)",
                    required = false,
                    allowableValues = "SHORT, PLAIN, EXTENDED, FULL"
            )
            @Valid
            @RequestParam(
                    value = "converterType",
                    required = false
            ) String converterType,
            Authentication principal,
            HttpServletRequest request
    ) throws Exception {
        // As with the other listing endpoints apart from find, only the administrator role is
        // accepted.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection <? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("extendedFind" + " method does not require user rights");
            isAccess = true;
        }
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the " + "extendedFind" + " method");
                isAccess = true;
            }
        }
        // No default paging is applied here. For example, a request without offset and size
        // reaches the delegate with both set to null, and a request with offset=20 and size=10
        // passes 20 and 10 unchanged.
        if(isAccess){
            if (principal != null) {
                if (StringUtils.isNotEmpty(principal.getName())) {
                    WebUser webUser = webUserRepository.findOne(principal.getName());
                    // если нет доменного юзера и подключена поддержка AD пытаемся найти юзера уже в активдиректори
                    if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                        webUser = activeDirectoryUserRepository.findOne(principal.getName());
                    }

                    ApiUtils.setRestAuth(webUser);
                }
            }
            // The four request values go to the delegate in the order body, offset, size,
            // converterType, followed by the principal and the request.
            return api.extendedFind(body, offset, size, converterType, principal, request);
        }
        else{
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the " + "extendedFind" + " method");
        }
    }

    /**
     * POST /v2/cashes/find lists cashes that match a FilteredRequestDto, with the same optional
     * paging and converterType parameters as extendedFind. It is the most widely accessible
     * endpoint in this controller. Any one of five roles is enough, and there is no write gate.
     */
    @ApiOperation(
            value = "get list of cashes",
            nickname = "find",
            notes = "",
            response = CashDto.class,
            responseContainer = "array",
            authorizations = {
                    @Authorization(value = "basicAuth")
            },
            tags = {
            }
    )
    @ApiResponses(
            value = {
                    @ApiResponse(
                            code = 200,
                            message = "success",
                            response = CashDto.class,
                            responseContainer = "array"
                    )
            }
    )
    @RequestMapping(
            value = "/cashes/find",
            produces = {
                    "application/json"
            },
            consumes = {
                    "application/json"
            },
            method = RequestMethod.POST
    )
    @ResponseBody
    public List<CashDto> find(
            @ApiParam(
                    value = "",
                    required = false
            )
            @Valid
            @RequestBody(
                    required = false
            ) FilteredRequestDto body,
            @Min(0)
            @ApiParam(
                    value = "offset from beginning",
                    required = false,
                    allowableValues = ""
            )
            @Valid
            @RequestParam(
                    value = "offset",
                    required = false
            ) Integer offset,
            @Min(0)
            @ApiParam(
                    value = "number of elements for return",
                    required = false,
                    allowableValues = ""
            )
            @Valid
            @RequestParam(
                    value = "size",
                    required = false
            ) Integer size,
            @ApiParam(
                    value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)",
                    required = false,
                    allowableValues = "SHORT, PLAIN, EXTENDED, FULL"
            )
            @Valid
            @RequestParam(
                    value = "converterType",
                    required = false
            ) String converterType,
            Authentication principal,
            HttpServletRequest request
    ) throws Exception {
        // Five roles, any one of which grants access. For example, a caller holding only
        // ROLE_CASH_ACCESS passes the loop, and so does one holding only ROLE_PUPPET_AUTH.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER", "ROLE_PUPPET_AUTH", "ROLE_SCO_ADMINISTRATOR", "ROLE_SCO_ASSISTANT", "ROLE_CASH_ACCESS");
        Collection <? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("find" + " method does not require user rights");
            isAccess = true;
        }
        // Because the loop does not break, a caller holding three of these roles produces three
        // "has permissions" trace lines; the result is the same true.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the " + "find" + " method");
                isAccess = true;
            }
        }
        // Without a write gate, the decision rests entirely on whether at least one of the five
        // roles matched.
        if(isAccess){
            if (principal != null) {
                if (StringUtils.isNotEmpty(principal.getName())) {
                    WebUser webUser = webUserRepository.findOne(principal.getName());
                    // если нет доменного юзера и подключена поддержка AD пытаемся найти юзера уже в активдиректори
                    if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                        webUser = activeDirectoryUserRepository.findOne(principal.getName());
                    }

                    ApiUtils.setRestAuth(webUser);
                }
            }
            // Paging values and the converter type are forwarded unchanged. A converterType
            // outside the documented four is passed along for the delegate to handle.
            return api.find(body, offset, size, converterType, principal, request);
        }
        else{
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the " + "find" + " method");
        }
    }

    /**
     * GET /v2/cashes returns every cash through the delegate's findAll. It takes no filter, paging
     * or body, so the delegate receives only the principal and the request. Only
     * ROLE_ADMIN_CONTROL_CENTER is accepted.
     */
    @ApiOperation(
            value = "get list of cashes",
            nickname = "findAll",
            notes = "",
            response = CashDto.class,
            responseContainer = "array",
            authorizations = {
                    @Authorization(value = "basicAuth")
            },
            tags = {
            }
    )
    @ApiResponses(
            value = {
                    @ApiResponse(
                            code = 200,
                            message = "success",
                            response = CashDto.class,
                            responseContainer = "array"
                    )
            }
    )
    @RequestMapping(
            value = "/cashes",
            produces = {
                    "application/json"
            },
            method = RequestMethod.GET
    )
    @ResponseBody
    public List<CashDto> findAll(
            Authentication principal,
            HttpServletRequest request
    ) throws Exception {
        // This role set is narrower than the one for find: the cash and self-checkout roles that
        // may call find cannot call this unfiltered listing.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection <? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("findAll" + " method does not require user rights");
            isAccess = true;
        }
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the " + "findAll" + " method");
                isAccess = true;
            }
        }
        if(isAccess){
            if (principal != null) {
                if (StringUtils.isNotEmpty(principal.getName())) {
                    WebUser webUser = webUserRepository.findOne(principal.getName());
                    // если нет доменного юзера и подключена поддержка AD пытаемся найти юзера уже в активдиректори
                    if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                        webUser = activeDirectoryUserRepository.findOne(principal.getName());
                    }

                    ApiUtils.setRestAuth(webUser);
                }
            }
            // The delegate sees only the principal and the request; the size of the result is
            // entirely up to it.
            return api.findAll(principal, request);
        }
        else{
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the " + "findAll" + " method");
        }
    }

    /**
     * POST /v2/cashes/findFieldMap returns ComplexMapObjectDto entries that the API metadata
     * describes as id-to-field-value maps. It accepts an optional FilteredRequestDto body, the
     * optional offset and size, and an optional field name. Only ROLE_ADMIN_CONTROL_CENTER is
     * checked.
     */
    @ApiOperation(
            value = "get map(key - id, value - field value) for cashes",
            nickname = "findFieldMap",
            notes = "",
            response = ComplexMapObjectDto.class,
            responseContainer = "array",
            authorizations = {
                    @Authorization(value = "basicAuth")
            },
            tags = {
            }
    )
    @ApiResponses(
            value = {
                    @ApiResponse(
                            code = 200,
                            message = "success",
                            response = ComplexMapObjectDto.class,
                            responseContainer = "array"
                    )
            }
    )
    @RequestMapping(
            value = "/cashes/findFieldMap",
            produces = {
                    "application/json"
            },
            consumes = {
                    "application/json"
            },
            method = RequestMethod.POST
    )
    @ResponseBody
    public List<ComplexMapObjectDto> findFieldMap(
            @ApiParam(
                    value = "",
                    required = false
            )
            @Valid
            @RequestBody(
                    required = false
            ) FilteredRequestDto body,
            @Min(0)
            @ApiParam(
                    value = "offset from beginning",
                    required = false,
                    allowableValues = ""
            )
            @Valid
            @RequestParam(
                    value = "offset",
                    required = false
            ) Integer offset,
            @Min(0)
            @ApiParam(
                    value = "number of elements for return",
                    required = false,
                    allowableValues = ""
            )
            @Valid
            @RequestParam(
                    value = "size",
                    required = false
            ) Integer size,
            @ApiParam(
                    value = "",
                    required = false
            )
            @Valid
            @RequestParam(
                    value = "field",
                    required = false
            ) String field,
            Authentication principal,
            HttpServletRequest request
    ) throws Exception {
        // Read-only administrator access, the same as count and findAll.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection <? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("findFieldMap" + " method does not require user rights");
            isAccess = true;
        }
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the " + "findFieldMap" + " method");
                isAccess = true;
            }
        }
        if(isAccess){
            if (principal != null) {
                if (StringUtils.isNotEmpty(principal.getName())) {
                    WebUser webUser = webUserRepository.findOne(principal.getName());
                    // если нет доменного юзера и подключена поддержка AD пытаемся найти юзера уже в активдиректори
                    if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                        webUser = activeDirectoryUserRepository.findOne(principal.getName());
                    }

                    ApiUtils.setRestAuth(webUser);
                }
            }
            // The field name is optional, so it can reach the delegate as null along with null
            // paging values.
            return api.findFieldMap(body, offset, size, field, principal, request);
        }
        else{
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the " + "findFieldMap" + " method");
        }
    }

    /**
     * GET /v2/cashes/findUsed looks up cash objects by a field and an optional value and returns
     * them as a list of CashDto. The field parameter is required, so Spring rejects a request
     * without it before this method runs. Only ROLE_ADMIN_CONTROL_CENTER is checked.
     */
    @ApiOperation(
            value = "find used cash object for field by value",
            nickname = "findUsed",
            notes = "",
            response = CashDto.class,
            responseContainer = "array",
            authorizations = {
                    @Authorization(value = "basicAuth")
            },
            tags = {
            }
    )
    @ApiResponses(
            value = {
                    @ApiResponse(
                            code = 200,
                            message = "success",
                            response = CashDto.class,
                            responseContainer = "array"
                    ),
                    @ApiResponse(
                            code = 400,
                            message = "error in request, usually return an exception body",
                            response = RestExceptionDto.class
                    ),
                    @ApiResponse(
                            code = 500,
                            message = "error on server"
                    )
            }
    )
    @RequestMapping(
            value = "/cashes/findUsed",
            produces = {
                    "application/json"
            },
            method = RequestMethod.GET
    )
    @ResponseBody
    public List<CashDto> findUsed(
            @NotNull
            @ApiParam(
                    value = "field for find used object",
                    required = true
            )
            @Valid
            @RequestParam(
                    value = "field",
                    required = true
            ) String field,
            @ApiParam(
                    value = "input value",
                    required = false
            )
            @Valid
            @RequestParam(
                    value = "value",
                    required = false
            ) String value,
            Authentication principal,
            HttpServletRequest request
    ) throws Exception {
        // A single role, with no write gate, because this endpoint only reads.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection <? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("findUsed" + " method does not require user rights");
            isAccess = true;
        }
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the " + "findUsed" + " method");
                isAccess = true;
            }
        }
        if(isAccess){
            if (principal != null) {
                if (StringUtils.isNotEmpty(principal.getName())) {
                    WebUser webUser = webUserRepository.findOne(principal.getName());
                    // если нет доменного юзера и подключена поддержка AD пытаемся найти юзера уже в активдиректори
                    if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                        webUser = activeDirectoryUserRepository.findOne(principal.getName());
                    }

                    ApiUtils.setRestAuth(webUser);
                }
            }
            // The required field and the optional value, which may be null, go to the delegate in
            // that order.
            return api.findUsed(field, value, principal, request);
        }
        else{
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the " + "findUsed" + " method");
        }
    }

    /**
     * POST /v2/cashes/get/id returns one CashDto. As with delete, the id is sent as a text/plain
     * request body. Access is opened by ROLE_ADMIN_CONTROL_CENTER or by ROLE_PUPPET_AUTH, and no
     * write permission is needed.
     */
    @ApiOperation(
            value = "get cash by id",
            nickname = "get",
            notes = "",
            response = CashDto.class,
            authorizations = {
                    @Authorization(value = "basicAuth")
            },
            tags = {
            }
    )
    @ApiResponses(
            value = {
                    @ApiResponse(
                            code = 200,
                            message = "success",
                            response = CashDto.class
                    ),
                    @ApiResponse(
                            code = 404,
                            message = "path not found, may be server started with errors"
                    ),
                    @ApiResponse(
                            code = 406,
                            message = "object with id not found on server"
                    ),
                    @ApiResponse(
                            code = 500,
                            message = "error on server"
                    )
            }
    )
    @RequestMapping(
            value = "/cashes/get/id",
            produces = {
                    "application/json"
            },
            consumes = {
                    "text/plain"
            },
            method = RequestMethod.POST
    )
    @ResponseBody
    public CashDto get(
            @ApiParam(
                    value = "",
                    required = false
            )
            @Valid
            @RequestBody(
                    required = false
            ) String body,
            Authentication principal,
            HttpServletRequest request
    ) throws Exception {
        // Two roles, either of which is enough. A ROLE_PUPPET_AUTH holder can therefore read a
        // single cash here and list cashes through find, but it cannot use findAll or count.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER", "ROLE_PUPPET_AUTH");
        Collection <? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("get" + " method does not require user rights");
            isAccess = true;
        }
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the " + "get" + " method");
                isAccess = true;
            }
        }
        if(isAccess){
            if (principal != null) {
                if (StringUtils.isNotEmpty(principal.getName())) {
                    WebUser webUser = webUserRepository.findOne(principal.getName());
                    // если нет доменного юзера и подключена поддержка AD пытаемся найти юзера уже в активдиректори
                    if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                        webUser = activeDirectoryUserRepository.findOne(principal.getName());
                    }

                    ApiUtils.setRestAuth(webUser);
                }
            }
            // The optional text body is passed as the id string. When the body is missing, the
            // delegate receives null.
            return api.get(body, principal, request);
        }
        else{
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the " + "get" + " method");
        }
    }

    @ApiOperation(
            value = "get connectionStatus by id",
            nickname = "getCashState",
            notes = "получить статус для кассы от плагина transactionday(операционный день)",
            response = WorkshiftStateDto.class,
            authorizations = {
                    @Authorization(value = "basicAuth")
            },
            tags = {
            }
    )
    @ApiResponses(
            value = {
                    @ApiResponse(
                            code = 200,
                            message = "success",
                            response = WorkshiftStateDto.class
                    )
            }
    )
    @RequestMapping(
            value = "/cashes/getState/id/{id}",
            produces = {
                    "application/json"
            },
            method = RequestMethod.GET
    )
    @ResponseBody
    public WorkshiftStateDto getCashState(
            @Size(max = 32)
            @ApiParam(
                    value = "id object",
                    required = true
            )
            @PathVariable(
                    value = "id"
            ) String id,
            Authentication principal,
            HttpServletRequest request
    ) throws Exception {
        // A read endpoint guarded by the administrator role alone.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection <? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("getCashState" + " method does not require user rights");
            isAccess = true;
        }
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the " + "getCashState" + " method");
                isAccess = true;
            }
        }
        if(isAccess){
            if (principal != null) {
                if (StringUtils.isNotEmpty(principal.getName())) {
                    WebUser webUser = webUserRepository.findOne(principal.getName());
                    // если нет доменного юзера и подключена поддержка AD пытаемся найти юзера уже в активдиректори
                    if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                        webUser = activeDirectoryUserRepository.findOne(principal.getName());
                    }

                    ApiUtils.setRestAuth(webUser);
                }
            }
            // The path segment is forwarded as the id exactly as Spring bound it.
            return api.getCashState(id, principal, request);
        }
        else{
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the " + "getCashState" + " method");
        }
    }

    /**
     * GET /v2/cashes/closeShiftResult/id/{id} returns the CloseShiftResultDto for one cash, which
     * the operation notes describe as the outcome of closing its shift. It pairs naturally with
     * closeShiftCashes, but it needs only ROLE_ADMIN_CONTROL_CENTER, not ROLE_MANAGE_CASHES.
     */
    @ApiOperation(
            value = "get close shift result by cashId",
            nickname = "getCloseShiftResult",
            notes = "получить результат закрытия смены от плагина transactionday(операционный день)",
            response = CloseShiftResultDto.class,
            authorizations = {
                    @Authorization(value = "basicAuth")
            },
            tags = {
            }
    )
    @ApiResponses(
            value = {
                    @ApiResponse(
                            code = 200,
                            message = "success",
                            response = CloseShiftResultDto.class
                    )
            }
    )
    @RequestMapping(
            value = "/cashes/closeShiftResult/id/{id}",
            produces = {
                    "application/json"
            },
            method = RequestMethod.GET
    )
    @ResponseBody
    public CloseShiftResultDto getCloseShiftResult(
            @Size(max = 32)
            @ApiParam(
                    value = "id object",
                    required = true
            )
            @PathVariable(
                    value = "id"
            ) String id,
            Authentication principal,
            HttpServletRequest request
    ) throws Exception {
        // Reading a shift-close result is not treated as a write, so this role set is not followed
        // by the ROLE_MANAGE_CASHES gate that guards closeShiftCashes.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection <? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("getCloseShiftResult" + " method does not require user rights");
            isAccess = true;
        }
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the " + "getCloseShiftResult" + " method");
                isAccess = true;
            }
        }
        if(isAccess){
            if (principal != null) {
                if (StringUtils.isNotEmpty(principal.getName())) {
                    WebUser webUser = webUserRepository.findOne(principal.getName());
                    // если нет доменного юзера и подключена поддержка AD пытаемся найти юзера уже в активдиректори
                    if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                        webUser = activeDirectoryUserRepository.findOne(principal.getName());
                    }

                    ApiUtils.setRestAuth(webUser);
                }
            }
            // The id from the path, declared at most 32 characters long, goes to the delegate
            // unchanged.
            return api.getCloseShiftResult(id, principal, request);
        }
        else{
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the " + "getCloseShiftResult" + " method");
        }
    }

    /**
     * GET /v2/cashes/groupCashCountByLoadStatus returns chart elements that group cash counts by
     * sales-loading status, as the notes say, for a dashboard. It has no parameters beyond the
     * principal and the request. Only ROLE_ADMIN_CONTROL_CENTER is checked.
     */
    @ApiOperation(
            value = "",
            nickname = "getGroupCashCountByLoadStatus",
            notes = "получить количество и тип объектов, сгруппированных по статусам загрузка продаж для использования в dashboard'е",
            response = ChartElementWithExchangeStatusDto.class,
            responseContainer = "array",
            authorizations = {
                    @Authorization(value = "basicAuth")
            },
            tags = {
            }
    )
    @ApiResponses(
            value = {
                    @ApiResponse(
                            code = 200,
                            message = "success",
                            response = ChartElementWithExchangeStatusDto.class,
                            responseContainer = "array"
                    ),
                    @ApiResponse(
                            code = 500,
                            message = "error on server"
                    )
            }
    )
    @RequestMapping(
            value = "/cashes/groupCashCountByLoadStatus",
            produces = {
                    "application/json"
            },
            method = RequestMethod.GET
    )
    @ResponseBody
    public List<ChartElementWithExchangeStatusDto> getGroupCashCountByLoadStatus(
            Authentication principal,
            HttpServletRequest request
    ) throws Exception {
        // The administrator role alone, with no write gate, matching the other dashboard-style
        // read endpoints.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection <? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("getGroupCashCountByLoadStatus" + " method does not require user rights");
            isAccess = true;
        }
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the " + "getGroupCashCountByLoadStatus" + " method");
                isAccess = true;
            }
        }
        if(isAccess){
            if (principal != null) {
                if (StringUtils.isNotEmpty(principal.getName())) {
                    WebUser webUser = webUserRepository.findOne(principal.getName());
                    // если нет доменного юзера и подключена поддержка AD пытаемся найти юзера уже в активдиректори
                    if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                        webUser = activeDirectoryUserRepository.findOne(principal.getName());
                    }

                    ApiUtils.setRestAuth(webUser);
                }
            }
            // The delegate does all the grouping; this method only gates access and resolves the
            // user.
            return api.getGroupCashCountByLoadStatus(principal, request);
        }
        else{
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the " + "getGroupCashCountByLoadStatus" + " method");
        }
    }

    /**
     * POST /v2/cashes/initialization returns the data a cash needs to initialize, from a
     * CashInitializationRequestDto and an optional force flag that the metadata describes as
     * replacing the hardwareId. It is the only endpoint that expects a caller without credentials:
     * a null principal is given a ROLE_ANONYMOUS authority, and that role is the only one that
     * opens the method.
     */
    @ApiOperation(
            value = "get info for cash initialization",
            nickname = "initialization",
            notes = "",
            response = CashInitializationResponseDto.class,
            authorizations = {
                    @Authorization(value = "basicAuth")
            },
            tags = {
            }
    )
    @ApiResponses(
            value = {
                    @ApiResponse(
                            code = 200,
                            message = "success",
                            response = CashInitializationResponseDto.class
                    )
            }
    )
    @RequestMapping(
            value = "/cashes/initialization",
            produces = {
                    "application/json"
            },
            consumes = {
                    "application/json"
            },
            method = RequestMethod.POST
    )
    @ResponseBody
    public CashInitializationResponseDto initialization(
            @ApiParam(
                    value = "",
                    required = false
            )
            @Valid
            @RequestBody(
                    required = false
            ) CashInitializationRequestDto body,
            @ApiParam(
                    value = "replace hardwareId",
                    required = false
            )
            @Valid
            @RequestParam(
                    value = "force",
                    required = false
            ) Boolean force,
            Authentication principal,
            HttpServletRequest request
    ) throws Exception {
        // ROLE_ANONYMOUS is the only role accepted. An authenticated principal therefore passes
        // only if its own authorities include ROLE_ANONYMOUS.
        Set<String> listRoles = ImmutableSet.of("ROLE_ANONYMOUS");
        // With no Authentication, a one-element set holding ROLE_ANONYMOUS stands in for the
        // authorities. The role loop below then always grants access to a null principal, and no
        // other method in this class has that property.
        Collection <? extends GrantedAuthority> authorities = principal != null ? principal.getAuthorities() : ImmutableSet.of(new SimpleGrantedAuthority("ROLE_ANONYMOUS"));
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("initialization" + " method does not require user rights");
            isAccess = true;
        }
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                // The log falls back to the literal "anonymous" because there is no principal name
                // to print when the caller is unauthenticated.
                log.trace("User " + (principal != null ? principal.getName() : "anonymous") + " has permissions to the " + "initialization" + " method");
                isAccess = true;
            }
        }
        // There is no write gate here, so, for example, a request with no Authentication at all
        // reaches the delegate once the loop has matched ROLE_ANONYMOUS.
        if(isAccess){
            // For an anonymous caller this block is skipped entirely, so neither repository is
            // queried and setRestAuth is not called before the delegate runs.
            if (principal != null) {
                if (StringUtils.isNotEmpty(principal.getName())) {
                    WebUser webUser = webUserRepository.findOne(principal.getName());
                    // если нет доменного юзера и подключена поддержка AD пытаемся найти юзера уже в активдиректори
                    if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                        webUser = activeDirectoryUserRepository.findOne(principal.getName());
                    }

                    ApiUtils.setRestAuth(webUser);
                }
            }
            // The delegate receives the body, which may be null, the force flag, which is a
            // Boolean and may be null, and a principal that is null for anonymous callers.
            return api.initialization(body, force, principal, request);
        }
        else{
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the " + "initialization" + " method");
        }
    }

    /**
     * POST /v2/cashes/isUnique asks the delegate whether a value for the named field is unique for
     * the given CashDto, and returns a SimpleBooleanDto. The body and the field are both required,
     * so Spring rejects a request missing either one. Only ROLE_ADMIN_CONTROL_CENTER is checked,
     * with no ROLE_MANAGE_CASHES gate, even though a full cash object is sent.
     */
    @ApiOperation(
            value = "validate unique for cash object for field",
            nickname = "isUnique",
            notes = "",
            response = SimpleBooleanDto.class,
            authorizations = {
                    @Authorization(value = "basicAuth")
            },
            tags = {
            }
    )
    @ApiResponses(
            value = {
                    @ApiResponse(
                            code = 200,
                            message = "success",
                            response = SimpleBooleanDto.class
                    ),
                    @ApiResponse(
                            code = 400,
                            message = "error in request, usually return an exception body",
                            response = RestExceptionDto.class
                    ),
                    @ApiResponse(
                            code = 500,
                            message = "error on server"
                    )
            }
    )
    @RequestMapping(
            value = "/cashes/isUnique",
            produces = {
                    "application/json"
            },
            consumes = {
                    "application/json"
            },
            method = RequestMethod.POST
    )
    @ResponseBody
    public SimpleBooleanDto isUnique(
            @ApiParam(
                    value = "full object of cash",
                    required = true
            )
            @RequestBody(
                    required = true
            ) CashDto body,
            @NotNull
            @ApiParam(
                    value = "field for check unique",
                    required = true
            )
            @Valid
            @RequestParam(
                    value = "field",
                    required = true
            ) String field,
            @ApiParam(
                    value = "input value",
                    required = false
            )
            @Valid
            @RequestParam(
                    value = "value",
                    required = false
            ) String value,
            Authentication principal,
            HttpServletRequest request
    ) throws Exception {
        // Uniqueness is checked with read access only; this set is not followed by the write gate
        // used by add and update.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection <? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("isUnique" + " method does not require user rights");
            isAccess = true;
        }
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the " + "isUnique" + " method");
                isAccess = true;
            }
        }
        if(isAccess){
            if (principal != null) {
                if (StringUtils.isNotEmpty(principal.getName())) {
                    WebUser webUser = webUserRepository.findOne(principal.getName());
                    // если нет доменного юзера и подключена поддержка AD пытаемся найти юзера уже в активдиректори
                    if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                        webUser = activeDirectoryUserRepository.findOne(principal.getName());
                    }

                    ApiUtils.setRestAuth(webUser);
                }
            }
            // The full object, the field name and the optional value are forwarded in that order.
            // How the object is used in the uniqueness check belongs to the delegate.
            return api.isUnique(body, field, value, principal, request);
        }
        else{
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the " + "isUnique" + " method");
        }
    }

    /**
     * PUT /v2/cashes/multi applies one CashDto to several cashes, identified by the required ids
     * query list, optionally limited to the names in fields. It returns void. The caller needs
     * ROLE_ADMIN_CONTROL_CENTER and ROLE_MANAGE_CASHES.
     */
    @ApiOperation(
            value = "update cash objects, may be partly",
            nickname = "multiUpdate",
            notes = "",
            authorizations = {
                    @Authorization(value = "basicAuth")
            },
            tags = {
            }
    )
    @ApiResponses(
            value = {
                    @ApiResponse(
                            code = 200,
                            message = "success"
                    ),
                    @ApiResponse(
                            code = 400,
                            message = "error in request, usually return an exception body",
                            response = RestExceptionDto.class
                    ),
                    @ApiResponse(
                            code = 500,
                            message = "error on server"
                    )
            }
    )
    @RequestMapping(
            value = "/cashes/multi",
            produces = {
                    "application/json"
            },
            consumes = {
                    "application/json"
            },
            method = RequestMethod.PUT
    )
    @ResponseBody
    public void multiUpdate(
            @ApiParam(
                    value = "full object of cash",
                    required = true
            )
            @RequestBody(
                    required = true
            ) CashDto body,
            @NotNull
            @ApiParam(
                    value = "list ids of cash",
                    required = true
            )
            @Valid
            @RequestParam(
                    value = "ids",
                    required = true
            ) List<String> ids,
            @ApiParam(
                    value = "list of changed fields",
                    required = false
            )
            @Valid
            @RequestParam(
                    value = "fields",
                    required = false
            ) List<String> fields,
            Authentication principal,
            HttpServletRequest request
    ) throws Exception {
        // The administrator role opens the method; the write gate that follows decides whether the
        // update may go ahead.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection <? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("multiUpdate" + " method does not require user rights");
            isAccess = true;
        }
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the " + "multiUpdate" + " method");
                isAccess = true;
            }
        }
        // For example, a request to update ids a and b from a user without ROLE_MANAGE_CASHES is
        // refused here, and neither cash reaches the delegate.
        if(!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can\'t use " + "multiUpdate" + " method because don\'t have write access");
            isAccess = false;
        }
        if(isAccess){
            if (principal != null) {
                if (StringUtils.isNotEmpty(principal.getName())) {
                    WebUser webUser = webUserRepository.findOne(principal.getName());
                    // если нет доменного юзера и подключена поддержка AD пытаемся найти юзера уже в активдиректори
                    if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                        webUser = activeDirectoryUserRepository.findOne(principal.getName());
                    }

                    ApiUtils.setRestAuth(webUser);
                }
            }
            // The ids list is required and cannot be missing at this point, but fields is
            // optional. A null fields value is handed on as is, and what it means is decided by
            // the delegate.
            api.multiUpdate(body, ids, fields, principal, request);
            // The return ends the void handler right after the delegate, keeping the exception
            // branch for refused callers only.
            return;
        }
        else{
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the " + "multiUpdate" + " method");
        }
    }

    /**
     * PUT /v2/cashes/update/id updates a single cash described by an UpdateContentDto, which the
     * metadata describes as the cash object together with its id. An optional fields list names
     * the properties to change. Access needs ROLE_ADMIN_CONTROL_CENTER plus ROLE_MANAGE_CASHES,
     * and the method returns void.
     */
    @ApiOperation(
            value = "update cash object, may be partly",
            nickname = "update",
            notes = "",
            authorizations = {
                    @Authorization(value = "basicAuth")
            },
            tags = {
            }
    )
    @ApiResponses(
            value = {
                    @ApiResponse(
                            code = 200,
                            message = "success"
                    ),
                    @ApiResponse(
                            code = 400,
                            message = "error in request, usually return an exception body",
                            response = RestExceptionDto.class
                    ),
                    @ApiResponse(
                            code = 500,
                            message = "error on server"
                    )
            }
    )
    @RequestMapping(
            value = "/cashes/update/id",
            produces = {
                    "application/json"
            },
            consumes = {
                    "application/json"
            },
            method = RequestMethod.PUT
    )
    @ResponseBody
    public void update(
            @ApiParam(
                    value = "full object of cash and id",
                    required = true
            )
            @RequestBody(
                    required = true
            ) UpdateContentDto body,
            @ApiParam(
                    value = "list of changed fields",
                    required = false
            )
            @Valid
            @RequestParam(
                    value = "fields",
                    required = false
            ) List<String> fields,
            Authentication principal,
            HttpServletRequest request
    ) throws Exception {
        // The same administrator role as multiUpdate; the id travels inside the body rather than
        // in the path or the query.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection <? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("update" + " method does not require user rights");
            isAccess = true;
        }
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the " + "update" + " method");
                isAccess = true;
            }
        }
        // A caller without ROLE_MANAGE_CASHES is stopped here even when the loop matched
        // ROLE_ADMIN_CONTROL_CENTER, so reading and updating need different grants.
        if(!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can\'t use " + "update" + " method because don\'t have write access");
            isAccess = false;
        }
        if(isAccess){
            if (principal != null) {
                if (StringUtils.isNotEmpty(principal.getName())) {
                    WebUser webUser = webUserRepository.findOne(principal.getName());
                    // если нет доменного юзера и подключена поддержка AD пытаемся найти юзера уже в активдиректори
                    if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                        webUser = activeDirectoryUserRepository.findOne(principal.getName());
                    }

                    ApiUtils.setRestAuth(webUser);
                }
            }
            // The body and the optional fields list pass through unchanged; the delegate applies
            // the partial or full update.
            api.update(body, fields, principal, request);
            return;
        }
        else{
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the " + "update" + " method");
        }
    }

    /**
     * The contract the injected api bean must fulfil: one method per endpoint, each with the same
     * parameters as its handler plus the Authentication and the servlet request, and each declared
     * to throw Exception. The parameter annotations repeat those on the handlers, so a signature
     * change must be made in both places to keep them matching.
     */
    public interface Interface {
        /**
         * Called only after the caller has been found to hold both ROLE_ADMIN_CONTROL_CENTER and
         * ROLE_MANAGE_CASHES, and after setRestAuth has run for a non-empty principal name.
         */
        SimpleStringDto add(@ApiParam(value = "full object of cash",required=true )  @RequestBody(required = true)  CashDto body, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * Receives shift ids and clusterId that may each be null; the controller has already
         * required ROLE_CLOSE_AND_DELETE_WORKSHIFT and ROLE_MANAGE_CASHES.
         */
        SimpleMapDto closeShift(@ApiParam(value = "список идентификаторов смен, нуждающихся в закрытии" )  @Valid @RequestBody(required = false)   List<Integer> body, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false)  String clusterId, Authentication principal, HttpServletRequest request) throws Exception;

        Map<String, ShiftCloseInfoDto> closeShiftCashes(@ApiParam(value = "") @Valid @RequestParam(value = "cashIds", required = false)  List<String> cashIds, Authentication principal, HttpServletRequest request) throws Exception;

        SimpleLongDto count(@ApiParam(value = "")   @Valid @RequestBody(required = false)  FilteredRequestDto body, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * The id arrives as the raw text body string and may be null; there is no return value for
         * the controller to pass on.
         */
        void delete(@ApiParam(value = "ID of cash to delete" )  @Valid @RequestBody(required = false)   String body, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * Parameter order matters here, because three Strings sit next to each other: clusterId,
         * then shopId, then cashId.
         */
        SimpleBooleanDto deleteShift(@ApiParam(value = "список идентификаторов смен, нуждающихся в удалении" )  @Valid @RequestBody(required = false)   List<Integer> body, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false)  String clusterId, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false)  String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "cashId", required = false)  String cashId, Authentication principal, HttpServletRequest request) throws Exception;

        InlineResponse200Dto export(@ApiParam(value = "")   @Valid @RequestBody(required = false)  ExtendedFilteredRequestDto body, Authentication principal, HttpServletRequest request) throws Exception;

        SimpleLongDto extendedCount(@ApiParam(value = "")   @Valid @RequestBody(required = false)  ExtendedFilteredRequestDto body, Authentication principal, HttpServletRequest request) throws Exception;

        List<CashDto> extendedFind(@ApiParam(value = "")   @Valid @RequestBody(required = false)  ExtendedFilteredRequestDto body, @Min(0)  @ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false)  Integer offset, @Min(0)  @ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false)  Integer size, @ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)" , allowableValues = "SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false)  String converterType, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * The only listing method reachable by the five roles accepted in find; the paging
         * arguments arrive as declared, with no defaults filled in.
         */
        List<CashDto> find(@ApiParam(value = "")   @Valid @RequestBody(required = false)  FilteredRequestDto body, @Min(0)  @ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false)  Integer offset, @Min(0)  @ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false)  Integer size, @ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)" , allowableValues = "SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false)  String converterType, Authentication principal, HttpServletRequest request) throws Exception;

        List<CashDto> findAll(Authentication principal, HttpServletRequest request) throws Exception;

        List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = "")   @Valid @RequestBody(required = false)  FilteredRequestDto body, @Min(0)  @ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false)  Integer offset, @Min(0)  @ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false)  Integer size, @ApiParam(value = "")   @Valid @RequestParam(value = "field", required = false) String field, Authentication principal, HttpServletRequest request) throws Exception;

        List<CashDto> findUsed(@NotNull @ApiParam(value = "field for find used object",required=true )   @Valid @RequestParam(value = "field", required = true) String field, @ApiParam(value = "input value" )   @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * Receives the id as the text body string, for callers holding ROLE_ADMIN_CONTROL_CENTER
         * or ROLE_PUPPET_AUTH.
         */
        CashDto get(@ApiParam(value = "")   @Valid @RequestBody(required = false)   String body, Authentication principal, HttpServletRequest request) throws Exception;

        WorkshiftStateDto getCashState(@Size(max = 32) @ApiParam(value = "id object",required=true ) @PathVariable("id") String id, Authentication principal, HttpServletRequest request) throws Exception;

        CloseShiftResultDto getCloseShiftResult(@Size(max = 32) @ApiParam(value = "id object",required=true ) @PathVariable("id") String id, Authentication principal, HttpServletRequest request) throws Exception;

        List<ChartElementWithExchangeStatusDto> getGroupCashCountByLoadStatus(Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * The principal can be null here, because the controller lets unauthenticated callers
         * through by giving them ROLE_ANONYMOUS; the force flag may also be null.
         */
        CashInitializationResponseDto initialization(@ApiParam(value = "")   @Valid @RequestBody(required = false)  CashInitializationRequestDto body, @ApiParam(value = "replace hardwareId"   )  @Valid @RequestParam(value = "force", required = false) Boolean force, Authentication principal, HttpServletRequest request) throws Exception;

        SimpleBooleanDto isUnique(@ApiParam(value = "full object of cash",required=true )  @RequestBody(required = true)  CashDto body, @NotNull @ApiParam(value = "field for check unique",required=true )   @Valid @RequestParam(value = "field", required = true) String field, @ApiParam(value = "input value" )   @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * The ids list is always present because the controller requires it; fields may be null.
         */
        void multiUpdate(@ApiParam(value = "full object of cash",required=true )  @RequestBody(required = true)  CashDto body, @NotNull @ApiParam(value = "list ids of cash",required=true )   @Valid @RequestParam(value = "ids", required = true) List<String> ids, @ApiParam(value = "list of changed fields" )   @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * Reached only by callers who passed both the administrator role check and the
         * ROLE_MANAGE_CASHES gate.
         */
        void update(@ApiParam(value = "full object of cash and id",required=true )  @RequestBody(required = true)  UpdateContentDto body, @ApiParam(value = "list of changed fields" )   @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request) throws Exception;
    }
}
