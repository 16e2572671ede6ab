/*
 * Serves puppetReportStatusInfo records over HTTP under /v2/puppetReportStatusInfos. Each of the
 * twelve handler methods checks the caller's granted roles and then passes its arguments unchanged
 * to an injected implementation of the nested Interface. Every handler runs the same steps in the
 * same order: read the caller's authorities, grant access if any listed role matches, and, for the
 * four write endpoints, take access away again unless ROLE_MANAGE_CASHES is present. It then looks
 * up the caller's WebUser, falling back to the directory repository when that setting is on, hands
 * the user to ApiUtils.setRestAuth, and only then delegates. A denied caller gets an
 * AccessDeniedException and the delegate is never reached. The role sets are built inside each
 * call, so the injected collaborators are the only state shared between requests.
 */
package su.obvaza.meldevex.rest.v2.api;

import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiParam;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.validation.Valid;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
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
import su.obvaza.meldevex.rest.v2.api.models.ChartElementWithExchangeStatusDto;
import su.obvaza.meldevex.rest.v2.api.models.ComplexMapObjectDto;
import su.obvaza.meldevex.rest.v2.api.models.FilteredRequestDto;
import su.obvaza.meldevex.rest.v2.api.models.PuppetNodeTypeDto;
import su.obvaza.meldevex.rest.v2.api.models.PuppetReportStatusInfoDto;
import su.obvaza.meldevex.rest.v2.api.models.RestExceptionDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleBooleanDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleLongDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleStringDto;
import su.obvaza.meldevex.rest.v2.api.models.TypeConfigDiagramDto;
import su.obvaza.meldevex.rest.v2.api.models.UpdateContentDto;

@io.swagger.annotations.Api(value = "PuppetReportStatusInfos", description = "the PuppetReportStatusInfos API")
@Controller
@RequestMapping(value = "/v2")

public class PuppetReportStatusInfosApi {
    /**
     * Used only at trace level, to record each grant or denial together with the caller's
     * principal name.
     */
    private final static org.slf4j.Logger log = org.slf4j.LoggerFactory
        .getLogger(PuppetReportStatusInfosApi.class);
    /**
     * Receives every call that passes the role check. Its return value goes back to the client
     * as-is, so all data work and conversion belongs to whichever bean implements Interface.
     */
    @Autowired
    private Interface api;

    /**
     * First place a caller's WebUser is looked up, keyed by the principal name. The qualifier
     * picks the bean named "webUserRepositoryOriginal" when several WebUserRepository beans exist.
     */
    @Autowired
    @org.springframework.beans.factory.annotation.Qualifier("webUserRepositoryOriginal")
    private WebUserRepository webUserRepository;

    /**
     * Second place a caller is looked up, queried only when the first repository returns null and
     * the directory-auth setting is on.
     */
    @Autowired
    @org.springframework.beans.factory.annotation.Qualifier("activeDirectoryUserRepositoryOriginal")
    private ActiveDirectoryUserRepository activeDirectoryUserRepository;

    /**
     * Its current settings are read on each authorized call, never cached here, to decide whether
     * the directory fallback lookup runs.
     */
    @Autowired
    private SettingsHolder settings;

    /**
     * POST /v2/puppetReportStatusInfos/add takes a full JSON object and returns the delegate's
     * SimpleStringDto. It is a write endpoint, so the caller needs both ROLE_ADMIN_PUPPET_OBJECT
     * and ROLE_MANAGE_CASHES; either one alone is refused.
     */
    @SuppressWarnings("all")
    @io.swagger.annotations.ApiOperation(value = "add new puppetReportStatusInfo",
        nickname = "add", notes = "",
        response = SimpleStringDto.class,
        authorizations = {@io.swagger.annotations.Authorization(value = "basicAuth")},
        tags = {})
    @io.swagger.annotations.ApiResponses(value = {@io.swagger.annotations.ApiResponse(code = 200,
        message = "success", response = SimpleStringDto.class),

        @io.swagger.annotations.ApiResponse(code = 400,
        message = "error in request, usually return an exception body",
        response = RestExceptionDto.class),

        @io.swagger.annotations.ApiResponse(code = 500,
        message = "error on server")})
    @RequestMapping(value = "/puppetReportStatusInfos/add",
        produces = { "application/json" },
        consumes = { "application/json" },
        method = RequestMethod.POST)
    public @ResponseBody
    SimpleStringDto add(@io.swagger.annotations.ApiParam(value = "full object of puppetReportStatusInfo",
        required = true) @RequestBody PuppetReportStatusInfoDto body,
        Authentication principal,
        HttpServletRequest request) throws Exception {
        // Any single role in this set is enough to pass the first check. The set is rebuilt on
        // every call and cannot be changed after creation.
        Set<String> listRoles = ImmutableSet.of(
            "ROLE_ADMIN_PUPPET_OBJECT"
        );
        // The caller's Authentication must be non-null here, because its authorities are read
        // before any other check in the method.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();

        // Access starts denied, and only the steps below can change it.
        boolean isAccess = false;
        // Rule for an empty role set: any authenticated caller would be granted access without
        // matching a role.
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("add method does not require user rights");
            isAccess = true;
        }
        // The loop does not stop at the first match, so with several matching roles the trace line
        // is written once per match. Matching relies on SimpleGrantedAuthority equality of role
        // strings: authorities {ROLE_ADMIN_PUPPET_OBJECT} contain the authority built for
        // "ROLE_ADMIN_PUPPET_OBJECT", and isAccess becomes true.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User "+principal.getName()+" has permissions to the add method");
                isAccess = true;
            }
        }

        // This write check runs after the role loop, so it overrides any grant made there.
        // Example: authorities {ROLE_ADMIN_PUPPET_OBJECT} set isAccess to true in the loop, this
        // check resets it to false, and the request ends in AccessDeniedException. Authorities
        // {ROLE_MANAGE_CASHES} alone never reach true at all.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))){
                log.trace("User "+principal.getName()+" can't use add method because don't have write access");
                isAccess = false;
        }         

        // Only a granted caller reaches the user lookup and the delegate; everyone else goes to
        // the throw below.
        if (isAccess) {
            // The lookup runs only for a non-empty principal name. When the name is empty the
            // delegate is still called, without the setRestAuth step.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // The principal name is the lookup key in the web user repository.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // The && short-circuits, so the settings are read only when the first lookup found
                // nothing.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // webUser can still be null here: the first repository may miss with the fallback
                // disabled, or both repositories may miss. It is passed on either way.
                ApiUtils.setRestAuth(webUser);
            }
            // The delegate is called only after setRestAuth, so the implementation runs after the
            // caller's user has been handed over.
            return api.add(body,principal,request);
        } else {
            // The message names the caller and the endpoint, covering both a missing role and
            // missing write access.
            throw new AccessDeniedException("User "+principal.getName()+" has no permissions to the add method");
        }
    }

    /**
     * POST /v2/puppetReportStatusInfos/count takes an optional FilteredRequestDto; an absent body
     * reaches the delegate as null. This is read-only, so any one of the three listed roles
     * suffices and no write check follows. Example: a caller holding only
     * ROLE_ADMIN_CONTROL_CENTER is allowed.
     */
    @SuppressWarnings("all")
    @io.swagger.annotations.ApiOperation(value = "get count of puppetReportStatusInfos on server",
        nickname = "count", notes = "",
        response = SimpleLongDto.class,
        authorizations = {@io.swagger.annotations.Authorization(value = "basicAuth")},
        tags = {})
    @io.swagger.annotations.ApiResponses(value = {@io.swagger.annotations.ApiResponse(code = 200,
        message = "success", response = SimpleLongDto.class),

        @io.swagger.annotations.ApiResponse(code = 404,
        message = "path not found, may be server started with errors"),

        @io.swagger.annotations.ApiResponse(code = 500,
        message = "error on server")})
    @RequestMapping(value = "/puppetReportStatusInfos/count",
        produces = { "application/json" },
        consumes = { "application/json" },
        method = RequestMethod.POST)
    public @ResponseBody
    SimpleLongDto count(@io.swagger.annotations.ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body,
        Authentication principal,
        HttpServletRequest request) throws Exception {
        // The read endpoints accept the widest role set: class, object or control-center admins.
        Set<String> listRoles = ImmutableSet.of(
            "ROLE_ADMIN_PUPPET_CLASS", 
            "ROLE_ADMIN_PUPPET_OBJECT",
            "ROLE_ADMIN_CONTROL_CENTER"
        );
        // Authorities are read once and reused for every role comparison below.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();

        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("count method does not require user rights");
            isAccess = true;
        }
        // Each role in the set is tested. One hit is enough, and later misses never reset isAccess
        // to false.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User "+principal.getName()+" has permissions to the count method");
                isAccess = true;
            }
        }

           

        // Without a write check, the outcome depends only on the loop above.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // Same lookup as in the other handlers, keyed by the principal name.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The delegate's SimpleLongDto is returned unchanged as the count response.
            return api.count(body,principal,request);
        } else {
            // Thrown when the caller holds none of the three read roles.
            throw new AccessDeniedException("User "+principal.getName()+" has no permissions to the count method");
        }
    }

    /**
     * POST /v2/puppetReportStatusInfos/delete/id takes the record id as a text/plain body rather
     * than a path variable. The body is optional, so a missing id reaches the delegate as null.
     * The handler returns nothing, so a successful call leaves the response body empty.
     */
    @SuppressWarnings("all")
    @io.swagger.annotations.ApiOperation(value = "",
        nickname = "delete",
        notes = "deletes a single puppetReportStatusInfo based on the ID supplied",
        authorizations = {@io.swagger.annotations.Authorization(value = "basicAuth")},
        tags = {})
    @io.swagger.annotations.ApiResponses(value = {@io.swagger.annotations.ApiResponse(code = 204,
        message = "puppetReportStatusInfo deleted"),

        @io.swagger.annotations.ApiResponse(code = 0,
        message = "unexpected error",
        response = RestExceptionDto.class)})
    @RequestMapping(value = "/puppetReportStatusInfos/delete/id",
        produces = { "application/json" },
        consumes = { "text/plain" },
        method = RequestMethod.POST)
    public @ResponseBody
    void delete(@io.swagger.annotations.ApiParam(value = "ID of puppetReportStatusInfo to delete") @Valid @RequestBody(required = false) String body,
        Authentication principal,
        HttpServletRequest request) throws Exception {
        // Deleting needs the object-admin role, and the write check below also needs
        // ROLE_MANAGE_CASHES.
        Set<String> listRoles = ImmutableSet.of(
            "ROLE_ADMIN_PUPPET_OBJECT"
        );
        // The write check further down reuses these authorities.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();

        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("delete method does not require user rights");
            isAccess = true;
        }
        // A match here is only provisional for delete; the write check may still revoke it.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User "+principal.getName()+" has permissions to the delete method");
                isAccess = true;
            }
        }

        // Revokes access for callers without ROLE_MANAGE_CASHES, whatever the loop decided.
        // Example: {ROLE_ADMIN_PUPPET_OBJECT, ROLE_MANAGE_CASHES} stays true, while
        // {ROLE_ADMIN_PUPPET_OBJECT} becomes false.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))){
                log.trace("User "+principal.getName()+" can't use delete method because don't have write access");
                isAccess = false;
        }         

        // Both the role match and write access must have held for delete to proceed.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // Nothing is returned: the delete's effect lies entirely in the delegate, and any
            // exception it throws propagates to the caller.
            api.delete(body,principal,request);
        } else {
            // Reached both when the role is missing and when write access is missing; the trace
            // log above tells the two cases apart.
            throw new AccessDeniedException("User "+principal.getName()+" has no permissions to the delete method");
        }
    }

    /**
     * POST /v2/puppetReportStatusInfos/find takes an optional filter body plus offset, size and
     * converterType query parameters, all optional. offset and size declare a minimum of 0, and
     * converterType is documented as SHORT, PLAIN, EXTENDED or FULL. It is read-only and needs one
     * of three roles.
     */
    @SuppressWarnings("all")
    @io.swagger.annotations.ApiOperation(value = "get list of puppetReportStatusInfos",
        nickname = "find", notes = "",
        response = PuppetReportStatusInfoDto.class, responseContainer = "array",
        authorizations = {@io.swagger.annotations.Authorization(value = "basicAuth")},
        tags = {})
    @io.swagger.annotations.ApiResponses(value = {@io.swagger.annotations.ApiResponse(code = 200,
        message = "success", response = PuppetReportStatusInfoDto.class,
        responseContainer = "array")})
    @RequestMapping(value = "/puppetReportStatusInfos/find",
        produces = { "application/json" },
        consumes = { "application/json" },
        method = RequestMethod.POST)
    public @ResponseBody
    List<PuppetReportStatusInfoDto> find(@io.swagger.annotations.ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body,
                                         @Min(0)
        @io.swagger.annotations.ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset,
                                         @Min(0)
        @io.swagger.annotations.ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size,
                                         @io.swagger.annotations.ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues = "SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType,
        Authentication principal,
        HttpServletRequest request) throws Exception {
        // The same three read roles as count, findAll, findFieldMap and getDiagramConfig.
        Set<String> listRoles = ImmutableSet.of(
            "ROLE_ADMIN_PUPPET_CLASS", 
            "ROLE_ADMIN_PUPPET_OBJECT",
            "ROLE_ADMIN_CONTROL_CENTER"
        );
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();

        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("find method does not require user rights");
            isAccess = true;
        }
        // Any one matching role grants find.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User "+principal.getName()+" has permissions to the find method");
                isAccess = true;
            }
        }

           

        // Paging and converter choices are not looked at before this point, so they play no part
        // in the access decision.
        if (isAccess) {
            // The lookup is skipped when the principal name is empty.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // offset, size and converterType are passed as received, so absent query parameters
            // arrive at the delegate as null, and any defaulting happens there.
            return api.find(body,offset,size,converterType,principal,request);
        } else {
            // Thrown when the caller holds none of the read roles.
            throw new AccessDeniedException("User "+principal.getName()+" has no permissions to the find method");
        }
    }

    /**
     * GET /v2/puppetReportStatusInfos has no body and declares no consumes type, so it accepts
     * requests without a Content-Type. It returns the delegate's whole list, with no paging
     * parameters, under the read-role set.
     */
    @SuppressWarnings("all")
    @io.swagger.annotations.ApiOperation(value = "get list of puppetReportStatusInfos",
        nickname = "findAll", notes = "",
        response = PuppetReportStatusInfoDto.class, responseContainer = "array",
        authorizations = {@io.swagger.annotations.Authorization(value = "basicAuth")},
        tags = {})
    @io.swagger.annotations.ApiResponses(value = {@io.swagger.annotations.ApiResponse(code = 200,
        message = "success", response = PuppetReportStatusInfoDto.class,
        responseContainer = "array")})
    @RequestMapping(value = "/puppetReportStatusInfos",
        produces = { "application/json" },
        method = RequestMethod.GET)
    public @ResponseBody
    List<PuppetReportStatusInfoDto> findAll(Authentication principal,
        HttpServletRequest request) throws Exception {
        // Three read roles, any one of which suffices.
        Set<String> listRoles = ImmutableSet.of(
            "ROLE_ADMIN_PUPPET_CLASS", 
            "ROLE_ADMIN_PUPPET_OBJECT",
            "ROLE_ADMIN_CONTROL_CENTER"
        );
        // The authorities are the only input to the access decision for findAll.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();

        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("findAll method does not require user rights");
            isAccess = true;
        }
        // The loop sets isAccess to true on every matching role.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User "+principal.getName()+" has permissions to the findAll method");
                isAccess = true;
            }
        }

           

        // Read access alone is enough here; no write check was applied.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // Primary lookup by principal name; a null result triggers the optional fallback
                // on the next line.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // Only the principal and request are forwarded, since this endpoint takes no other
            // input.
            return api.findAll(principal,request);
        } else {
            // The message names findAll so logs and clients can tell which endpoint refused.
            throw new AccessDeniedException("User "+principal.getName()+" has no permissions to the findAll method");
        }
    }

    /**
     * POST /v2/puppetReportStatusInfos/findFieldMap takes the same optional filter and paging
     * inputs as find, plus an optional field name. It returns ComplexMapObjectDto entries,
     * documented as id-to-field-value pairs.
     */
    @SuppressWarnings("all")
    @io.swagger.annotations.ApiOperation(value = "get map(key - id, value - field value) for puppetReportStatusInfos",
        nickname = "findFieldMap", notes = "",
        response = ComplexMapObjectDto.class, responseContainer = "array",
        authorizations = {@io.swagger.annotations.Authorization(value = "basicAuth")},
        tags = {})
    @io.swagger.annotations.ApiResponses(value = {@io.swagger.annotations.ApiResponse(code = 200,
        message = "success", response = ComplexMapObjectDto.class,
        responseContainer = "array")})
    @RequestMapping(value = "/puppetReportStatusInfos/findFieldMap",
        produces = { "application/json" },
        consumes = { "application/json" },
        method = RequestMethod.POST)
    public @ResponseBody
    List<ComplexMapObjectDto> findFieldMap(@io.swagger.annotations.ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body,
                                           @Min(0)
        @io.swagger.annotations.ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset,
                                           @Min(0)
        @io.swagger.annotations.ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size,
                                           @io.swagger.annotations.ApiParam(value = "") @Valid @RequestParam(value = "field", required = false) String field,
        Authentication principal,
        HttpServletRequest request) throws Exception {
        // The same read roles as find, since this endpoint also only reads records.
        Set<String> listRoles = ImmutableSet.of(
            "ROLE_ADMIN_PUPPET_CLASS", 
            "ROLE_ADMIN_PUPPET_OBJECT",
            "ROLE_ADMIN_CONTROL_CENTER"
        );
        // Collected once and used by the loop below.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();

        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("findFieldMap method does not require user rights");
            isAccess = true;
        }
        // Grants access on any match, and a later non-matching role never takes it back.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User "+principal.getName()+" has permissions to the findFieldMap method");
                isAccess = true;
            }
        }

           

        // Access depends only on the read roles, with no write check.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // Looks the caller up by principal name before delegating.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // field may be null when the query parameter is absent; it is forwarded unchecked, and
            // the delegate decides what null means.
            return api.findFieldMap(body,offset,size,field,principal,request);
        } else {
            // Thrown when the caller has no read role.
            throw new AccessDeniedException("User "+principal.getName()+" has no permissions to the findFieldMap method");
        }
    }

    /**
     * GET /v2/puppetReportStatusInfos/findUsed requires a field query parameter; value is
     * optional. Unlike the other reads, only ROLE_ADMIN_PUPPET_OBJECT is accepted, and no write
     * access is needed.
     */
    @SuppressWarnings("all")
    @io.swagger.annotations.ApiOperation(value = "find used puppetReportStatusInfo object for field by value",
        nickname = "findUsed", notes = "",
        response = PuppetReportStatusInfoDto.class, responseContainer = "array",
        authorizations = {@io.swagger.annotations.Authorization(value = "basicAuth")},
        tags = {})
    @io.swagger.annotations.ApiResponses(value = {@io.swagger.annotations.ApiResponse(code = 200,
        message = "success", response = PuppetReportStatusInfoDto.class,
        responseContainer = "array"),

        @io.swagger.annotations.ApiResponse(code = 400,
        message = "error in request, usually return an exception body",
        response = RestExceptionDto.class),

        @io.swagger.annotations.ApiResponse(code = 500,
        message = "error on server")})
    @RequestMapping(value = "/puppetReportStatusInfos/findUsed",
        produces = { "application/json" },
        method = RequestMethod.GET)
    public @ResponseBody
    List<PuppetReportStatusInfoDto> findUsed(@NotNull @io.swagger.annotations.ApiParam(value = "field for find used object", required = true) @Valid @RequestParam(value = "field", required = true) String field,
                                             @io.swagger.annotations.ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value,
        Authentication principal,
        HttpServletRequest request) throws Exception {
        // A single-role set, so class and control-center admins are refused here.
        Set<String> listRoles = ImmutableSet.of(
            "ROLE_ADMIN_PUPPET_OBJECT"
        );
        // Authorities come from the caller's Authentication, read before anything else.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();

        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("findUsed method does not require user rights");
            isAccess = true;
        }
        // With one role in the set, the loop makes at most one comparison.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User "+principal.getName()+" has permissions to the findUsed method");
                isAccess = true;
            }
        }

           

        // Passes with the object-admin role alone.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // The principal name is the key for the web user lookup.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // Forwards field and value as given; a missing value arrives as null.
            return api.findUsed(field,value,principal,request);
        } else {
            // Thrown when the caller lacks ROLE_ADMIN_PUPPET_OBJECT.
            throw new AccessDeniedException("User "+principal.getName()+" has no permissions to the findUsed method");
        }
    }

    /**
     * POST /v2/puppetReportStatusInfos/get/id reads one record by an id sent as a text/plain body.
     * A missing body reaches the delegate as null. Only ROLE_ADMIN_PUPPET_OBJECT is accepted, and
     * no write check applies.
     */
    @SuppressWarnings("all")
    @io.swagger.annotations.ApiOperation(value = "get puppetReportStatusInfo by id",
        nickname = "get", notes = "",
        response = PuppetReportStatusInfoDto.class,
        authorizations = {@io.swagger.annotations.Authorization(value = "basicAuth")},
        tags = {})
    @io.swagger.annotations.ApiResponses(value = {@io.swagger.annotations.ApiResponse(code = 200,
        message = "success", response = PuppetReportStatusInfoDto.class),

        @io.swagger.annotations.ApiResponse(code = 404,
        message = "path not found, may be server started with errors"),

        @io.swagger.annotations.ApiResponse(code = 406,
        message = "object with id not found on server"),

        @io.swagger.annotations.ApiResponse(code = 500,
        message = "error on server")})
    @RequestMapping(value = "/puppetReportStatusInfos/get/id",
        produces = { "application/json" },
        consumes = { "text/plain" },
        method = RequestMethod.POST)
    public @ResponseBody
    PuppetReportStatusInfoDto get(@io.swagger.annotations.ApiParam(value = "") @Valid @RequestBody(required = false) String body,
        Authentication principal,
        HttpServletRequest request) throws Exception {
        // Reading a single record needs the object-admin role, a narrower set than find or findAll
        // use.
        Set<String> listRoles = ImmutableSet.of(
            "ROLE_ADMIN_PUPPET_OBJECT"
        );
        // Read once for the loop below.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();

        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("get method does not require user rights");
            isAccess = true;
        }
        // A single comparison against ROLE_ADMIN_PUPPET_OBJECT.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User "+principal.getName()+" has permissions to the get method");
                isAccess = true;
            }
        }

           

        // A matching role grants access, and no later step can revoke it.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // Primary lookup by principal name.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The delegate's PuppetReportStatusInfoDto is returned as the response body.
            return api.get(body,principal,request);
        } else {
            // Thrown when the object-admin role is absent.
            throw new AccessDeniedException("User "+principal.getName()+" has no permissions to the get method");
        }
    }

    /**
     * GET /v2/puppetReportStatusInfos/diagramConfig needs the diagramType and nodeType query
     * parameters, which Spring converts into TypeConfigDiagramDto and PuppetNodeTypeDto before the
     * method runs. It returns chart elements from the delegate under the read-role set.
     */
    @SuppressWarnings("all")
    @io.swagger.annotations.ApiOperation(value = "",
        nickname = "getDiagramConfig",
        notes = "получить количество и тип объектов, сгруппированных по статусам применения конфигурации",
        response = ChartElementWithExchangeStatusDto.class, responseContainer = "array",
        authorizations = {@io.swagger.annotations.Authorization(value = "basicAuth")},
        tags = {})
    @io.swagger.annotations.ApiResponses(value = {@io.swagger.annotations.ApiResponse(code = 200,
        message = "success", response = ChartElementWithExchangeStatusDto.class,
        responseContainer = "array"),

        @io.swagger.annotations.ApiResponse(code = 500,
        message = "error on server")})
    @RequestMapping(value = "/puppetReportStatusInfos/diagramConfig",
        produces = { "application/json" },
        method = RequestMethod.GET)
    public @ResponseBody
    List<ChartElementWithExchangeStatusDto> getDiagramConfig(@NotNull @io.swagger.annotations.ApiParam(value = "type data for widget", required = true) @Valid @RequestParam(value = "diagramType", required = true) TypeConfigDiagramDto diagramType,
                                                             @NotNull @io.swagger.annotations.ApiParam(value = "node type for widget", required = true) @Valid @RequestParam(value = "nodeType", required = true) PuppetNodeTypeDto nodeType,
        Authentication principal,
        HttpServletRequest request) throws Exception {
        // The same three read roles as the other read endpoints.
        Set<String> listRoles = ImmutableSet.of(
            "ROLE_ADMIN_PUPPET_CLASS", 
            "ROLE_ADMIN_PUPPET_OBJECT",
            "ROLE_ADMIN_CONTROL_CENTER"
        );
        // The caller's authorities drive the check below.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();

        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("getDiagramConfig method does not require user rights");
            isAccess = true;
        }
        // Any one of the three roles grants access.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User "+principal.getName()+" has permissions to the getDiagramConfig method");
                isAccess = true;
            }
        }

           

        // There is no write check, because the endpoint only reads.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // Looks up the caller by principal name, with the directory fallback below.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // Both converted parameters are forwarded together with the principal and request.
            return api.getDiagramConfig(diagramType,nodeType,principal,request);
        } else {
            // Thrown when the caller holds none of the read roles.
            throw new AccessDeniedException("User "+principal.getName()+" has no permissions to the getDiagramConfig method");
        }
    }

    /**
     * POST /v2/puppetReportStatusInfos/isUnique takes a full JSON object plus a required field
     * query parameter and an optional value. It returns the delegate's SimpleBooleanDto. Only the
     * object-admin role is needed; the write check does not apply.
     */
    @SuppressWarnings("all")
    @io.swagger.annotations.ApiOperation(value = "validate unique for puppetReportStatusInfo object for field",
        nickname = "isUnique", notes = "",
        response = SimpleBooleanDto.class,
        authorizations = {@io.swagger.annotations.Authorization(value = "basicAuth")},
        tags = {})
    @io.swagger.annotations.ApiResponses(value = {@io.swagger.annotations.ApiResponse(code = 200,
        message = "success", response = SimpleBooleanDto.class),

        @io.swagger.annotations.ApiResponse(code = 400,
        message = "error in request, usually return an exception body",
        response = RestExceptionDto.class),

        @io.swagger.annotations.ApiResponse(code = 500,
        message = "error on server")})
    @RequestMapping(value = "/puppetReportStatusInfos/isUnique",
        produces = { "application/json" },
        consumes = { "application/json" },
        method = RequestMethod.POST)
    public @ResponseBody
    SimpleBooleanDto isUnique(@io.swagger.annotations.ApiParam(value = "full object of puppetReportStatusInfo",
        required = true) @RequestBody PuppetReportStatusInfoDto body,
                              @NotNull @io.swagger.annotations.ApiParam(value = "field for check unique", required = true) @Valid @RequestParam(value = "field", required = true) String field,
                              @io.swagger.annotations.ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value,
        Authentication principal,
        HttpServletRequest request) throws Exception {
        // Checking uniqueness needs the object-admin role, as get and findUsed do.
        Set<String> listRoles = ImmutableSet.of(
            "ROLE_ADMIN_PUPPET_OBJECT"
        );
        // Authorities are read before the body, field or value are used.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();

        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("isUnique method does not require user rights");
            isAccess = true;
        }
        // One role to compare, so there is at most one trace line.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User "+principal.getName()+" has permissions to the isUnique method");
                isAccess = true;
            }
        }

           

        // Access is decided by the object-admin role alone.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // Web user lookup by principal name.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // body, field and value go to the delegate unchanged, in that order.
            return api.isUnique(body,field,value,principal,request);
        } else {
            // Thrown when ROLE_ADMIN_PUPPET_OBJECT is missing.
            throw new AccessDeniedException("User "+principal.getName()+" has no permissions to the isUnique method");
        }
    }

    /**
     * PUT /v2/puppetReportStatusInfos/multi applies one JSON object to every id in the required
     * ids list, optionally limited to the listed fields. Spring binds repeated or comma-separated
     * parameters, so ids=a,b becomes ["a","b"]. It is a write endpoint and needs both
     * ROLE_ADMIN_PUPPET_OBJECT and ROLE_MANAGE_CASHES.
     */
    @SuppressWarnings("all")
    @io.swagger.annotations.ApiOperation(value = "update puppetReportStatusInfo objects, may be partly",
        nickname = "multiUpdate", notes = "",
        authorizations = {@io.swagger.annotations.Authorization(value = "basicAuth")},
        tags = {})
    @io.swagger.annotations.ApiResponses(value = {@io.swagger.annotations.ApiResponse(code = 200,
        message = "success"),

        @io.swagger.annotations.ApiResponse(code = 400,
        message = "error in request, usually return an exception body",
        response = RestExceptionDto.class),

        @io.swagger.annotations.ApiResponse(code = 500,
        message = "error on server")})
    @RequestMapping(value = "/puppetReportStatusInfos/multi",
        produces = { "application/json" },
        consumes = { "application/json" },
        method = RequestMethod.PUT)
    public @ResponseBody
    void multiUpdate(@io.swagger.annotations.ApiParam(value = "full object of puppetReportStatusInfo",
        required = true) @RequestBody PuppetReportStatusInfoDto body,
                     @NotNull @io.swagger.annotations.ApiParam(value = "list ids of puppetReportStatusInfo", required = true) @Valid @RequestParam(value = "ids", required = true) List<String> ids,
                     @io.swagger.annotations.ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields,
        Authentication principal,
        HttpServletRequest request) throws Exception {
        // The object-admin role is needed first; write access is checked separately below.
        Set<String> listRoles = ImmutableSet.of(
            "ROLE_ADMIN_PUPPET_OBJECT"
        );
        // Reused by both the role loop and the write check.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();

        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("multiUpdate method does not require user rights");
            isAccess = true;
        }
        // A match here can still be overturned by the write check.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User "+principal.getName()+" has permissions to the multiUpdate method");
                isAccess = true;
            }
        }

        // Example: a caller with {ROLE_ADMIN_PUPPET_OBJECT} passes the loop but is reset to denied
        // here, so the bulk update never reaches the delegate.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))){
                log.trace("User "+principal.getName()+" can't use multiUpdate method because don't have write access");
                isAccess = false;
        }         

        // Both conditions held, so the bulk update may proceed.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // The lookup runs before the delegate so setRestAuth sees the resolved user.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // A null fields list is forwarded as null; what that means for a partial update is
            // left to the delegate.
            api.multiUpdate(body,ids,fields,principal,request);
        } else {
            // Covers both a missing role and missing write access.
            throw new AccessDeniedException("User "+principal.getName()+" has no permissions to the multiUpdate method");
        }
    }

    /**
     * PUT /v2/puppetReportStatusInfos/update/id takes an UpdateContentDto, documented as holding
     * both the object and its id, plus an optional list of changed fields. It is a write endpoint
     * requiring ROLE_ADMIN_PUPPET_OBJECT together with ROLE_MANAGE_CASHES.
     */
    @SuppressWarnings("all")
    @io.swagger.annotations.ApiOperation(value = "update puppetReportStatusInfo object, may be partly",
        nickname = "update", notes = "",
        authorizations = {@io.swagger.annotations.Authorization(value = "basicAuth")},
        tags = {})
    @io.swagger.annotations.ApiResponses(value = {@io.swagger.annotations.ApiResponse(code = 200,
        message = "success"),

        @io.swagger.annotations.ApiResponse(code = 400,
        message = "error in request, usually return an exception body",
        response = RestExceptionDto.class),

        @io.swagger.annotations.ApiResponse(code = 500,
        message = "error on server")})
    @RequestMapping(value = "/puppetReportStatusInfos/update/id",
        produces = { "application/json" },
        consumes = { "application/json" },
        method = RequestMethod.PUT)
    public @ResponseBody
    void update(@io.swagger.annotations.ApiParam(value = "full object of puppetReportStatusInfo and id",
        required = true) @RequestBody UpdateContentDto body,
                @io.swagger.annotations.ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields,
        Authentication principal,
        HttpServletRequest request) throws Exception {
        // The same single role as the other write endpoints.
        Set<String> listRoles = ImmutableSet.of(
            "ROLE_ADMIN_PUPPET_OBJECT"
        );
        // Used by both checks below.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();

        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("update method does not require user rights");
            isAccess = true;
        }
        // Grants access provisionally when the object-admin role is present.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User "+principal.getName()+" has permissions to the update method");
                isAccess = true;
            }
        }

           // Runs after the role loop, so a caller without ROLE_MANAGE_CASHES is denied even when
           // the loop granted access.
           if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))){
                log.trace("User "+principal.getName()+" can't use update method because don't have write access");
                isAccess = false;
            }

        // Reached as true only with both roles present.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // Primary lookup; a null result triggers the fallback when it is enabled.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // Nothing is returned, so a successful update sends an empty body.
            api.update(body,fields,principal,request);
        } else {
            // Thrown when the update is refused for either reason.
            throw new AccessDeniedException("User "+principal.getName()+" has no permissions to the update method");
        }
    }

    /**
     * The contract the controller delegates to. Each method mirrors one handler's parameters, and
     * the repeated annotations only restate the controller's parameter metadata. Implementations
     * receive calls only after the controller's role checks and setRestAuth step.
     */
    public static interface Interface {

        /**
         * Receives only callers holding both the object-admin and ROLE_MANAGE_CASHES roles.
         */
        public SimpleStringDto add(@ApiParam(value = "full object of puppetReportStatusInfo", required = true) @RequestBody PuppetReportStatusInfoDto body,
            Authentication principal,
            HttpServletRequest request) throws Exception;


        /**
         * body may be null when the client sent no filter.
         */
        public SimpleLongDto count(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body,
            Authentication principal,
            HttpServletRequest request) throws Exception;


        /**
         * body carries the id as plain text and may be null.
         */
        public void delete(@ApiParam(value = "ID of puppetReportStatusInfo to delete") @Valid @RequestBody(required = false) String body,
            Authentication principal,
            HttpServletRequest request) throws Exception;


        /**
         * offset, size and converterType may each be null when the query parameter was absent.
         */
        public List<PuppetReportStatusInfoDto> find(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body,
                                                    @Min(0) @ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset,
                                                    @Min(0) @ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size,
                                                    @ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues = "SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType,
            Authentication principal,
            HttpServletRequest request) throws Exception;


        /**
         * Takes no filter, so the implementation decides the whole result set.
         */
        public List<PuppetReportStatusInfoDto> findAll(Authentication principal,
            HttpServletRequest request) throws Exception;


        public List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body,
                                                      @Min(0) @ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset,
                                                      @Min(0) @ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size,
                                                      @ApiParam(value = "") @Valid @RequestParam(value = "field", required = false) String field,
            Authentication principal,
            HttpServletRequest request) throws Exception;


        /**
         * field is required at the HTTP layer; value may be null.
         */
        public List<PuppetReportStatusInfoDto> findUsed(@NotNull @ApiParam(value = "field for find used object", required = true) @Valid @RequestParam(value = "field", required = true) String field,
                                                        @ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value,
            Authentication principal,
            HttpServletRequest request) throws Exception;


        public PuppetReportStatusInfoDto get(@ApiParam(value = "") @Valid @RequestBody(required = false) String body,
            Authentication principal,
            HttpServletRequest request) throws Exception;


        /**
         * Both parameters arrive already converted from query strings.
         */
        public List<ChartElementWithExchangeStatusDto> getDiagramConfig(@NotNull @ApiParam(value = "type data for widget", required = true) @Valid @RequestParam(value = "diagramType", required = true) TypeConfigDiagramDto diagramType,
                                                                        @NotNull @ApiParam(value = "node type for widget", required = true) @Valid @RequestParam(value = "nodeType", required = true) PuppetNodeTypeDto nodeType,
            Authentication principal,
            HttpServletRequest request) throws Exception;


        public SimpleBooleanDto isUnique(@ApiParam(value = "full object of puppetReportStatusInfo", required = true) @RequestBody PuppetReportStatusInfoDto body,
                                         @NotNull @ApiParam(value = "field for check unique", required = true) @Valid @RequestParam(value = "field", required = true) String field,
                                         @ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value,
            Authentication principal,
            HttpServletRequest request) throws Exception;


        /**
         * ids is required at the HTTP layer; fields may be null.
         */
        public void multiUpdate(@ApiParam(value = "full object of puppetReportStatusInfo", required = true) @RequestBody PuppetReportStatusInfoDto body,
                                @NotNull @ApiParam(value = "list ids of puppetReportStatusInfo", required = true) @Valid @RequestParam(value = "ids", required = true) List<String> ids,
                                @ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields,
            Authentication principal,
            HttpServletRequest request) throws Exception;


        /**
         * Receives only callers that passed both the role check and the write check.
         */
        public void update(@ApiParam(value = "full object of puppetReportStatusInfo and id", required = true) @RequestBody UpdateContentDto body,
                           @ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields,
            Authentication principal,
            HttpServletRequest request) throws Exception;
    }

}
