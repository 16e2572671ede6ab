/*
 * Exposes report-document operations under /v2/reportDocuments as a gatekeeping controller. Each
 * handler checks the caller's granted roles, resolves the caller to a WebUser, hands that user to
 * ApiUtils.setRestAuth, and then forwards its arguments unchanged to the injected Interface
 * implementation, whose result it returns. Every handler except the two receipt-PDF ones requires
 * ROLE_ADMIN_CONTROL_CENTER, and the four write handlers (add, delete, multiUpdate, update) also
 * require ROLE_MANAGE_CASHES. The user lookup tries webUserRepository first and falls back to
 * activeDirectoryUserRepository only when the current settings enable that kind of authentication.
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
import org.springframework.http.MediaType;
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
import su.obvaza.meldevex.rest.v2.api.models.FilteredRequestDto;
import su.obvaza.meldevex.rest.v2.api.models.InlineResponse200Dto;
import su.obvaza.meldevex.rest.v2.api.models.ReportDocumentDto;
import su.obvaza.meldevex.rest.v2.api.models.RestExceptionDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleBooleanDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleLongDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleStringDto;
import su.obvaza.meldevex.rest.v2.api.models.UpdateContentDto;

/**
 * REST API for report documents
 */
@Api(value = "ReportDocuments", description = "the ReportDocuments API")
@Controller
@RequestMapping(value = "/v2")
public class ReportDocumentsApi {
    /**
     * Used only at trace level, to record each role grant and each write-access revocation; denial
     * details travel in the thrown exceptions instead.
     */
    private static final Logger log = LoggerFactory.getLogger(ReportDocumentsApi.class);

    /**
     * Delegate that does the real work for every endpoint; this class adds only the access check
     * and user resolution around each call, so changes to what an operation does belong in the
     * Interface implementation.
     */
    @Autowired
    private Interface api;

    /**
     * Primary source for turning the authenticated name into a WebUser; the qualifier picks the
     * bean registered as webUserRepositoryOriginal rather than any other WebUserRepository bean.
     */
    @Autowired
    @Qualifier("webUserRepositoryOriginal")
    private WebUserRepository webUserRepository;

    /**
     * Fallback user source, queried only when webUserRepository finds nothing and the
     * directory-auth flag is on; its result is cast to WebUser, so an entity of another type
     * coming back from it would fail with ClassCastException.
     */
    @Autowired
    @Qualifier("activeDirectoryUserRepositoryOriginal")
    private ActiveDirectoryUserRepository activeDirectoryUserRepository;

    /**
     * Source of the fallback flag, read through getCurrent() on every request rather than cached
     * in this class, so each request sees whatever the holder returns at call time.
     */
    @Autowired
    private SettingsHolder settings;


    /**
     * add new reportDocument
     */
    @ApiOperation(value = "add new reportDocument", nickname = "add", notes = "", response = SimpleStringDto.class, authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = SimpleStringDto.class),
            @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
            @ApiResponse(code = 500, message = "error on server")})
    @RequestMapping(value = "/reportDocuments/add",
            produces = {MediaType.APPLICATION_JSON_VALUE},
            consumes = {MediaType.APPLICATION_JSON_VALUE},
            method = RequestMethod.POST)
    @ResponseBody
    public SimpleStringDto add(@ApiParam(value = "full object of reportDocument", required = true) @RequestBody(required = true) ReportDocumentDto body, Authentication principal, HttpServletRequest request) throws Exception {
        // Role gate: listRoles holds the roles of which any one grants entry. Because this set is
        // not empty, the isEmpty branch below does not fire and access depends on the loop;
        // authorities.contains compares by SimpleGrantedAuthority equality, which means the exact,
        // case-sensitive role string.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        // An empty role set opens the handler to every caller with an Authentication; only the two
        // receipt-PDF handlers use that form.
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("add method does not require user rights");
            isAccess = true;
        }
        // The loop does not stop at the first match; with a single role that makes no difference,
        // but with several roles any one match is enough to set isAccess to true.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the add method");
                isAccess = true;
            }
        }

        // This write check runs after the role loop and can only revoke access, never grant it. A
        // caller holding ROLE_ADMIN_CONTROL_CENTER but not ROLE_MANAGE_CASHES gets true from the
        // loop, then false here, and ends in AccessDeniedException. A caller with only
        // ROLE_MANAGE_CASHES never becomes true. Only a caller holding both roles reaches the
        // delegate.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use add method because don't have write access");
            isAccess = false;
        }

        // User resolution happens only after access is granted, so a denied caller triggers no
        // repository lookup.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // Looks the user up with the principal's name as the key; a miss leaves webUser
                // null.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // The order matters here. The directory repository is consulted only when the
                // primary lookup returned null and the flag is on. A name known to both sources
                // therefore always resolves to the webUserRepository record.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = (WebUser) activeDirectoryUserRepository.findOne(principal.getName());
                }
                // Receives whatever was resolved, including null when neither source knows the
                // name. It is called before the delegate, so the delegate always runs after it for
                // every granted request with a non-empty name.
                ApiUtils.setRestAuth(webUser);
            }
            // body, principal and request pass through untouched; the returned SimpleStringDto is
            // written as JSON because of @ResponseBody.
            return api.add(body, principal, request);
        } else {
            // Raised instead of returning an error body; how it becomes an HTTP status is decided
            // outside this class.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the add method");
        }
    }


    /**
     * get count of reportDocuments on server
     */
    @ApiOperation(value = "get count of reportDocuments on server", nickname = "count", notes = "", response = SimpleLongDto.class, authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = SimpleLongDto.class),
            @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
            @ApiResponse(code = 500, message = "error on server")})
    @RequestMapping(value = "/reportDocuments/count",
            produces = {MediaType.APPLICATION_JSON_VALUE},
            consumes = {MediaType.APPLICATION_JSON_VALUE},
            method = RequestMethod.POST)
    @ResponseBody
    public SimpleLongDto count(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body, Authentication principal, HttpServletRequest request) throws Exception {
        // Read endpoint: unlike add there is no ROLE_MANAGE_CASHES check, so
        // ROLE_ADMIN_CONTROL_CENTER alone is enough. The body is optional, so the delegate
        // receives a null FilteredRequestDto when the client sends none.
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

        // Here isAccess comes only from the role loop; the resolution steps match those in add.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = (WebUser) activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The delegate's count is returned as-is, wrapped in SimpleLongDto.
            return api.count(body, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the count method");
        }
    }


    /**
     * deletes a single reportDocument based on the ID supplied
     */
    @ApiOperation(value = "", nickname = "delete", notes = "deletes a single reportDocument based on the ID supplied", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
            @ApiResponse(code = 204, message = "reportDocument deleted"),
            @ApiResponse(code = 0, message = "unexpected error", response = RestExceptionDto.class)})
    @RequestMapping(value = "/reportDocuments/delete/id",
            produces = {MediaType.APPLICATION_JSON_VALUE},
            consumes = {MediaType.TEXT_PLAIN_VALUE},
            method = RequestMethod.POST)
    @ResponseBody
    public void delete(@ApiParam(value = "ID of reportDocument to delete") @Valid @RequestBody(required = false) String body, Authentication principal, HttpServletRequest request) throws Exception {
        // Write endpoint. The id arrives as a plain-text request body (consumes text/plain), not
        // as a path variable. Because the body is optional, the delegate can receive null or an
        // empty string. Both ROLE_ADMIN_CONTROL_CENTER and ROLE_MANAGE_CASHES are needed.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("delete method does not require user rights");
            isAccess = true;
        }
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the delete method");
                isAccess = true;
            }
        }

        // Revokes the loop's grant when write permission is missing, as in add; without this step
        // an administrator lacking ROLE_MANAGE_CASHES could delete.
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
            // The method is void, so nothing from the delegate is serialized back to the client.
            api.delete(body, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the delete method");
        }
    }


    /**
     * get list of reportDocuments
     */
    @ApiOperation(value = "get list of reportDocuments", nickname = "find", notes = "", response = ReportDocumentDto.class, responseContainer = "array", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = ReportDocumentDto.class, responseContainer = "array")})
    @RequestMapping(value = "/reportDocuments/find",
            produces = {MediaType.APPLICATION_JSON_VALUE},
            consumes = {MediaType.APPLICATION_JSON_VALUE},
            method = RequestMethod.POST)
    @ResponseBody
    public List<ReportDocumentDto> find(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body,
                                        @Min(0) @ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset,
                                        @Min(0) @ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size,
                                        @ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues = "SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType,
                                        Authentication principal,
                                        HttpServletRequest request) throws Exception {
        // Read endpoint with optional paging. offset and size are boxed Integers, so an omitted
        // parameter reaches the delegate as null rather than 0. converterType is forwarded as the
        // raw string, with no check here against the listed SHORT, PLAIN, EXTENDED and FULL
        // values.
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

        // Read-only, so only the role loop decides access; there is no ROLE_MANAGE_CASHES step.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = (WebUser) activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }

            // Argument order matters: the delegate takes body, offset, size and converterType in
            // that order, and since offset and size are both Integer, swapping them would still
            // compile.
            return api.find(body, offset, size, converterType, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the find method");
        }
    }


    /**
     * get list of reportDocuments
     */
    @ApiOperation(value = "get list of reportDocuments", nickname = "findAll", notes = "", response = ReportDocumentDto.class, responseContainer = "array", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = ReportDocumentDto.class, responseContainer = "array")})
    @RequestMapping(value = "/reportDocuments",
            produces = {MediaType.APPLICATION_JSON_VALUE},
            method = RequestMethod.GET)
    @ResponseBody
    public List<ReportDocumentDto> findAll(Authentication principal, HttpServletRequest request) throws Exception {
        // GET with no parameters, gated by the admin role only; any filtering or limiting of the
        // result happens in the delegate.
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

        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = (WebUser) activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // No filter or paging values are passed, so the result holds whatever the delegate's
            // findAll returns.
            return api.findAll(principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findAll method");
        }
    }


    /**
     * get map(key - id, value - field value) for reportDocuments
     */
    @ApiOperation(value = "get map(key - id, value - field value) for reportDocuments", nickname = "findFieldMap", notes = "", response = ComplexMapObjectDto.class, responseContainer = "array", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = ComplexMapObjectDto.class, responseContainer = "array")})
    @RequestMapping(value = "/reportDocuments/findFieldMap",
            produces = {MediaType.APPLICATION_JSON_VALUE},
            consumes = {MediaType.APPLICATION_JSON_VALUE},
            method = RequestMethod.POST)
    @ResponseBody
    public List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body,
                                                  @Min(0) @ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset,
                                                  @Min(0) @ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size,
                                                  @ApiParam(value = "") @Valid @RequestParam(value = "field", required = false) String field, Authentication principal, HttpServletRequest request) throws Exception {
        // Same optional body and paging as find, plus an optional field parameter that names the
        // field whose values are mapped by id; a missing field reaches the delegate as null.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("findFieldMap method does not require user rights");
            isAccess = true;
        }
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the findFieldMap method");
                isAccess = true;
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
            // field is forwarded in the fourth position, the slot where find passes converterType.
            return api.findFieldMap(body, offset, size, field, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findFieldMap method");
        }
    }


    /**
     * find used reportDocument object for field by value
     */
    @ApiOperation(value = "find used reportDocument object for field by value", nickname = "findUsed", notes = "", response = ReportDocumentDto.class, responseContainer = "array", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = ReportDocumentDto.class, responseContainer = "array"),
            @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
            @ApiResponse(code = 500, message = "error on server")})
    @RequestMapping(value = "/reportDocuments/findUsed",
            produces = {MediaType.APPLICATION_JSON_VALUE},
            method = RequestMethod.GET)
    @ResponseBody
    public List<ReportDocumentDto> findUsed(@NotNull @ApiParam(value = "field for find used object", required = true) @Valid @RequestParam(value = "field", required = true) String field, @ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception {
        // GET lookup. field is marked required in the mapping, so Spring rejects a request without
        // it before this body runs. value is optional and may be null. This is a read, so there is
        // no ROLE_MANAGE_CASHES check.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("findUsed method does not require user rights");
            isAccess = true;
        }
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the findUsed method");
                isAccess = true;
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

            // Forwards field, then value; both are Strings, so their order is not checked by the
            // compiler.
            return api.findUsed(field, value, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findUsed method");
        }
    }


    /**
     * получить сгенерированный документ pdf
     */
    @ApiOperation(value = "generate pdf (PKO, collect)", nickname = "generateReportForDocument", notes = "получить сгенерированный документ pdf", response = InlineResponse200Dto.class, authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = InlineResponse200Dto.class)})
    @RequestMapping(value = {"/reportDocuments/{id}/generate"},
            produces = {MediaType.APPLICATION_JSON_VALUE},
            method = RequestMethod.POST)
    @ResponseBody
    public InlineResponse200Dto generateReportForDocument(@ApiParam(value = "Идентификатор документа", required = true) @PathVariable("id") String id, Authentication principal, HttpServletRequest request) throws Exception {
        // The document id comes from the {id} path segment. Although the mapping uses POST, this
        // handler is gated like a read: the admin role alone, with no write check.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("generateReportForDocument method does not require user rights");
            isAccess = true;
        }
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the generateReportForDocument method");
                isAccess = true;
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

            // The delegate's InlineResponse200Dto is returned unchanged as JSON.
            return api.generateReportForDocument(id, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the generateReportForDocument method");
        }
    }


    /**
     * get reportDocument by id
     */
    @ApiOperation(value = "get reportDocument by id", nickname = "get", notes = "", response = ReportDocumentDto.class, authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = ReportDocumentDto.class),
            @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
            @ApiResponse(code = 406, message = "object with id not found on server"),
            @ApiResponse(code = 500, message = "error on server")})
    @RequestMapping(value = "/reportDocuments/get/id",
            produces = {MediaType.APPLICATION_JSON_VALUE},
            consumes = {MediaType.TEXT_PLAIN_VALUE},
            method = RequestMethod.POST)
    @ResponseBody
    public ReportDocumentDto get(@ApiParam(value = "") @Valid @RequestBody(required = false) String body, Authentication principal, HttpServletRequest request) throws Exception {
        // Like delete, the id is sent as an optional plain-text body, so null or an empty string
        // can reach the delegate. Unlike delete, only the admin role is required.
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

        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = (WebUser) activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The delegate decides what happens for an unknown id; this handler just serializes
            // what comes back.
            return api.get(body, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the get method");
        }
    }


    /**
     * получить сгенерированный кассовый чек pdf
     */
    @ApiOperation(value = "generate copy cashiers receipt (pfd)", nickname = "getGeneratedCashiersReceiptPdf", notes = "получить сгенерированный кассовый чек pdf", response = InlineResponse200Dto.class, authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = InlineResponse200Dto.class)})
    @RequestMapping(value = "/reportDocuments/cashiersReceipt/getGeneratedPdf",
            produces = {MediaType.APPLICATION_JSON_VALUE},
            method = RequestMethod.POST)
    @ResponseBody
    public InlineResponse200Dto getGeneratedCashiersReceiptPdf(@NotNull @ApiParam(value = "Идентификатор документа", required = true) @Valid @RequestParam(value = "documentId", required = true) String documentId, @NotNull @ApiParam(value = "Идентификатор магазина", required = true) @Valid @RequestParam(value = "shopId", required = true) String shopId, @ApiParam(value = "Идентификатор фискального документа") @Valid @RequestParam(value = "fiscalDocumentId", required = false) String fiscalDocumentId, Authentication principal, HttpServletRequest request) throws Exception {
        // Empty role set: CollectionUtils.isEmpty returns true, so isAccess is set to true at once
        // and the loop has nothing to iterate. There is no write check either, so any caller that
        // supplies an Authentication reaches the delegate.
        Set<String> listRoles = ImmutableSet.of();
        // The authorities are still read here, although no role is tested against them.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("getGeneratedCashiersReceiptPdf method does not require user rights");
            isAccess = true;
        }
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the getGeneratedCashiersReceiptPdf method");
                isAccess = true;
            }
        }

        // With the empty role set this condition always holds, so only user resolution stands
        // between the request and the delegate.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = (WebUser) activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }

            // documentId and shopId are required query parameters; fiscalDocumentId is optional
            // and may be null when handed on.
            return api.getGeneratedCashiersReceiptPdf(documentId, shopId, fiscalDocumentId, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the getGeneratedCashiersReceiptPdf method");
        }
    }


    /**
     * получить сгенерированный товарный чек pdf
     */
    @ApiOperation(value = "generate copy sales receipt (pfd)", nickname = "getGeneratedSalesReceiptPdf", notes = "получить сгенерированный товарный чек pdf", response = InlineResponse200Dto.class, authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = InlineResponse200Dto.class)})
    @RequestMapping(value = "/reportDocuments/salesReceipt/getGeneratedPdf",
            produces = {MediaType.APPLICATION_JSON_VALUE},
            method = RequestMethod.POST)
    @ResponseBody
    public InlineResponse200Dto getGeneratedSalesReceiptPdf(@NotNull @ApiParam(value = "Идентификатор документа", required = true) @Valid @RequestParam(value = "documentId", required = true) String documentId, @NotNull @ApiParam(value = "Идентификатор магазина", required = true) @Valid @RequestParam(value = "shopId", required = true) String shopId, Authentication principal, HttpServletRequest request) throws Exception {
        // The gate is open as in the cashiers' receipt handler: the empty role set grants every
        // caller with an Authentication. Only documentId and shopId are taken; there is no
        // fiscal-document id.
        Set<String> listRoles = ImmutableSet.of();
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("getGeneratedSalesReceiptPdf method does not require user rights");
            isAccess = true;
        }
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the getGeneratedSalesReceiptPdf method");
                isAccess = true;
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

            // documentId and shopId are forwarded in that order; both are Strings, so a swap would
            // not be caught at compile time.
            return api.getGeneratedSalesReceiptPdf(documentId, shopId, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the getGeneratedSalesReceiptPdf method");
        }
    }


    /**
     * получить последний сформированный документ для магазина
     */
    @ApiOperation(value = "", nickname = "getLastDocumentByShopId", notes = "получить последний сформированный документ для магазина", response = ReportDocumentDto.class, authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = ReportDocumentDto.class)})
    @RequestMapping(value = "/reportDocuments/{shopId}/last",
            produces = {MediaType.APPLICATION_JSON_VALUE},
            method = RequestMethod.POST)
    @ResponseBody
    public ReportDocumentDto getLastDocumentByShopId(@ApiParam(value = "Идентификатор документа", required = true) @PathVariable("shopId") String shopId, Authentication principal, HttpServletRequest request) throws Exception {
        // shopId is taken from the path segment before /last. The handler requires the admin role
        // only.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("getLastDocumentByShopId method does not require user rights");
            isAccess = true;
        }
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the getLastDocumentByShopId method");
                isAccess = true;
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

            // The delegate's ReportDocumentDto is passed through as JSON.
            return api.getLastDocumentByShopId(shopId, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the getLastDocumentByShopId method");
        }
    }


    /**
     * validate unique for reportDocument object for field
     */
    @ApiOperation(value = "validate unique for reportDocument object for field", nickname = "isUnique", notes = "", response = SimpleBooleanDto.class, authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = SimpleBooleanDto.class),
            @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
            @ApiResponse(code = 500, message = "error on server")})
    @RequestMapping(value = "/reportDocuments/isUnique",
            produces = {MediaType.APPLICATION_JSON_VALUE},
            consumes = {MediaType.APPLICATION_JSON_VALUE},
            method = RequestMethod.POST)
    @ResponseBody
    public SimpleBooleanDto isUnique(@ApiParam(value = "full object of reportDocument", required = true) @RequestBody(required = true) ReportDocumentDto body, @NotNull @ApiParam(value = "field for check unique", required = true) @Valid @RequestParam(value = "field", required = true) String field, @ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception {
        // Takes a full ReportDocumentDto body plus a required field and an optional value. Even
        // though a whole object is sent, the handler is gated as a read, with no
        // ROLE_MANAGE_CASHES step.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("isUnique method does not require user rights");
            isAccess = true;
        }
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the isUnique method");
                isAccess = true;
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

            // Forwards body, field and value in that order; value may be null.
            return api.isUnique(body, field, value, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the isUnique method");
        }
    }


    /**
     * update reportDocument objects, may be partly
     */
    @ApiOperation(value = "update reportDocument objects, may be partly", nickname = "multiUpdate", notes = "", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success"),
            @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
            @ApiResponse(code = 500, message = "error on server")})
    @RequestMapping(value = "/reportDocuments/multi",
            produces = {MediaType.APPLICATION_JSON_VALUE},
            consumes = {MediaType.APPLICATION_JSON_VALUE},
            method = RequestMethod.PUT)
    @ResponseBody
    public void multiUpdate(@ApiParam(value = "full object of reportDocument", required = true) @RequestBody(required = true) ReportDocumentDto body, @NotNull @ApiParam(value = "list ids of reportDocument", required = true) @Valid @RequestParam(value = "ids", required = true) List<String> ids, @ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request) throws Exception {
        // PUT write endpoint that applies one body to many ids. Spring binds the ids query
        // parameter into a List from repeated or comma-separated values. fields, when present,
        // lists the changed fields. Both roles are required.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("multiUpdate method does not require user rights");
            isAccess = true;
        }
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the multiUpdate method");
                isAccess = true;
            }
        }

        // Same write guard as add, delete and update; it must stay after the role loop to have any
        // effect.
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
            // The result is void, so nothing is serialized back; the delegate receives ids and
            // fields exactly as bound.
            api.multiUpdate(body, ids, fields, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the multiUpdate method");
        }
    }


    /**
     * update reportDocument object, may be partly
     */
    @ApiOperation(value = "update reportDocument object, may be partly", nickname = "update", notes = "", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success"),
            @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
            @ApiResponse(code = 500, message = "error on server")})
    @RequestMapping(value = "/reportDocuments/update/id",
            produces = {MediaType.APPLICATION_JSON_VALUE},
            consumes = {MediaType.APPLICATION_JSON_VALUE},
            method = RequestMethod.PUT)
    @ResponseBody
    public void update(@ApiParam(value = "full object of reportDocument and id", required = true) @RequestBody(required = true) UpdateContentDto body, @ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request) throws Exception {
        // PUT write endpoint. UpdateContentDto carries both the object and its id, whereas
        // multiUpdate takes the ids separately. fields is optional and may reach the delegate as
        // null.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("update method does not require user rights");
            isAccess = true;
        }
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the update method");
                isAccess = true;
            }
        }

        // Keep this check after the role loop: if it ran first, a matching admin role in the loop
        // would set isAccess back to true and skip the write requirement.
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
            // Delegates with body, fields, principal and request; nothing is returned to the
            // client.
            api.update(body, fields, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the update method");
        }
    }

    /**
     * Contract the injected implementation fulfils, one method per endpoint. Each takes the same
     * parameters as its handler plus principal and request, and the controller calls it only after
     * that handler's access check passes.
     */
    public interface Interface {

        /**
         * Reached only by callers holding both ROLE_ADMIN_CONTROL_CENTER and ROLE_MANAGE_CASHES;
         * the returned value goes to the client unchanged.
         */
        SimpleStringDto add(@ApiParam(value = "full object of reportDocument", required = true) @RequestBody(required = true) ReportDocumentDto body, Authentication principal, HttpServletRequest request
        ) throws Exception;

        /**
         * body may be null because the handler's request body is optional.
         */
        SimpleLongDto count(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body, Authentication principal, HttpServletRequest request
        ) throws Exception;

        /**
         * Receives the raw text body as the id, possibly null or empty, after the handler's write
         * check.
         */
        void delete(@ApiParam(value = "ID of reportDocument to delete") @Valid @RequestBody(required = false) String body, Authentication principal, HttpServletRequest request
        ) throws Exception;

        /**
         * offset and size may be null when the client omits them; converterType is the unvalidated
         * string from the request.
         */
        List<ReportDocumentDto> find(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body, @Min(0) @ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset, @Min(0) @ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size, @ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues = "SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType,
                                     Authentication principal, HttpServletRequest request
        ) throws Exception;

        List<ReportDocumentDto> findAll(Authentication principal, HttpServletRequest request
        ) throws Exception;

        /**
         * field may be null; offset and size follow the same null rules as in find.
         */
        List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body, @Min(0) @ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset, @Min(0) @ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size, @ApiParam(value = "") @Valid @RequestParam(value = "field", required = false) String field,
                                               Authentication principal, HttpServletRequest request

        ) throws Exception;

        List<ReportDocumentDto> findUsed(@NotNull @ApiParam(value = "field for find used object", required = true) @Valid @RequestParam(value = "field", required = true) String field, @ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value,
                                         Authentication principal, HttpServletRequest request
        ) throws Exception;

        /**
         * id is the value of the path segment, passed without conversion.
         */
        InlineResponse200Dto generateReportForDocument(@ApiParam(value = "Идентификатор документа", required = true) @PathVariable("id") String id, Authentication principal, HttpServletRequest request
        ) throws Exception;

        ReportDocumentDto get(@ApiParam(value = "") @Valid @RequestBody(required = false) String body, Authentication principal, HttpServletRequest request
        ) throws Exception;

        /**
         * fiscalDocumentId may be null. Callers arrive here without any role check in the handler.
         */
        InlineResponse200Dto getGeneratedCashiersReceiptPdf(@NotNull @ApiParam(value = "Идентификатор документа", required = true) @Valid @RequestParam(value = "documentId", required = true) String documentId, @NotNull @ApiParam(value = "Идентификатор магазина", required = true) @Valid @RequestParam(value = "shopId", required = true) String shopId, @ApiParam(value = "Идентификатор фискального документа") @Valid @RequestParam(value = "fiscalDocumentId", required = false) String fiscalDocumentId, Authentication principal, HttpServletRequest request
        ) throws Exception;

        InlineResponse200Dto getGeneratedSalesReceiptPdf(@NotNull @ApiParam(value = "Идентификатор документа", required = true) @Valid @RequestParam(value = "documentId", required = true) String documentId, @NotNull @ApiParam(value = "Идентификатор магазина", required = true) @Valid @RequestParam(value = "shopId", required = true) String shopId, Authentication principal, HttpServletRequest request
        ) throws Exception;

        ReportDocumentDto getLastDocumentByShopId(@ApiParam(value = "Идентификатор документа", required = true) @PathVariable("shopId") String shopId, Authentication principal, HttpServletRequest request
        ) throws Exception;

        SimpleBooleanDto isUnique(@ApiParam(value = "full object of reportDocument", required = true) @RequestBody(required = true) ReportDocumentDto body, @NotNull @ApiParam(value = "field for check unique", required = true) @Valid @RequestParam(value = "field", required = true) String field, @ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value,
                                  Authentication principal, HttpServletRequest request
        ) throws Exception;

        /**
         * ids comes from the required query parameter, while fields may be null when the client
         * sends none.
         */
        void multiUpdate(@ApiParam(value = "full object of reportDocument", required = true) @RequestBody(required = true) ReportDocumentDto body, @NotNull @ApiParam(value = "list ids of reportDocument", required = true) @Valid @RequestParam(value = "ids", required = true) List<String> ids, @ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields,
                         Authentication principal, HttpServletRequest request
        ) throws Exception;

        /**
         * Called only after both roles are confirmed; fields may be null.
         */
        void update(@ApiParam(value = "full object of reportDocument and id", required = true) @RequestBody(required = true) UpdateContentDto body, @ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields,
                    Authentication principal, HttpServletRequest request
        ) throws Exception;
    }
}
