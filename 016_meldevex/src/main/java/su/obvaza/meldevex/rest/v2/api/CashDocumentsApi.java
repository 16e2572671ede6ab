/*
 * Exposes cash-document operations as REST endpoints under /v2/cashDocuments. Each endpoint checks
 * the caller's Spring Security authorities and then forwards its arguments unchanged to an
 * injected Interface implementation, which does the actual work. Every endpoint requires
 * ROLE_ADMIN_CONTROL_CENTER. The modifying endpoints, and also isDocumentsNumerationBroken,
 * additionally require ROLE_MANAGE_CASHES. A granted request first resolves the caller's name to a
 * WebUser (local repository, then Active Directory when enabled), passes it to
 * ApiUtils.setRestAuth, and only then calls the delegate. A denied request ends in
 * AccessDeniedException and never reaches the delegate.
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
import su.obvaza.meldevex.rest.v2.api.models.CashDocumentDto;
import su.obvaza.meldevex.rest.v2.api.models.CashDocumentEditDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleBooleanDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleLongDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleStringDto;
import su.obvaza.meldevex.rest.v2.api.models.StornoCashDocumentDto;

/**
 * Controller together with the class-level RequestMapping puts /v2 in front of every method
 * mapping below, so add is served at /v2/cashDocuments/add; the Api annotation only groups these
 * endpoints in the Swagger description.
 */
@Api(value = "CashDocuments", description = "the CashDocuments API")
@Controller
@RequestMapping("/v2")
public class CashDocumentsApi {

    /**
     * Shared by all endpoints. Every grant and denial message is logged at trace level, so access
     * decisions show up only when this logger is set to trace.
     */
    private static final Logger log = LoggerFactory.getLogger(CashDocumentsApi.class);

    /**
     * Contract for the bean that performs each operation. Every endpoint below calls the method of
     * the same name here, passing its own parameters plus the Authentication and the request. The
     * URL mappings live only on this controller; the parameter annotations here repeat those on
     * the endpoints, and an implementation's parameter order must match theirs.
     */
    public interface Interface {
        
        /**
         * Receives the new document and the cashBookId it is added to. It is reached only from
         * add, after both the admin and the write role checks pass.
         */
        public void add(@ApiParam(value = "cashDocument" ,required=true ) @Valid @RequestBody CashDocumentDto body, @NotNull @ApiParam(value = "Идентификатор целевой кассовой книги", required = true) @Valid @RequestParam(value = "cashBookId", required = true) Integer cashBookId,Authentication principal, HttpServletRequest request
        ) throws Exception;

        
        /**
         * Takes no filter: only the caller and the request reach it, and its SimpleLongDto result
         * goes straight back to the client.
         */
        public SimpleLongDto count(Authentication principal, HttpServletRequest request
        ) throws Exception;

        
        /**
         * Receives the document id and the storeId together in one call from
         * deleteAndFixDocumentsNumeration, so both reach the implementation in a single
         * invocation.
         */
        public void deleteAndFixDocumentsNumeration(@NotNull @ApiParam(value = "" ,required=true ) @Valid @RequestParam(value = "id", required = true) Integer id, @NotNull @ApiParam(value = "Идентификатор магазина", required = true) @Valid @RequestParam(value = "storeId", required = true) String storeId,Authentication principal, HttpServletRequest request
        ) throws Exception;

        
        /**
         * Reached only through the DELETE mapping, and only for callers holding both roles.
         */
        public void deleteById(@NotNull @ApiParam(value = "" ,required=true ) @Valid @RequestParam(value = "id", required = true) Integer id,Authentication principal, HttpServletRequest request
        ) throws Exception;

        
        /**
         * Receives the edit body without a store id; editAndFixDocumentsNumeration is the variant
         * that also carries one.
         */
        public void edit(@ApiParam(value = "cashDocumentEdit" ,required=true ) @Valid @RequestBody CashDocumentEditDto body,Authentication principal, HttpServletRequest request
        ) throws Exception;

        
        public void editAndFixDocumentsNumeration(@ApiParam(value = "cashDocumentEdit" ,required=true ) @Valid @RequestBody CashDocumentEditDto body, @NotNull @ApiParam(value = "Идентификатор магазина", required = true) @Valid @RequestParam(value = "storeId", required = true) String storeId,Authentication principal, HttpServletRequest request
        ) throws Exception;

        
        /**
         * Every filter is optional and arrives as null when the client leaves it out. How a null
         * filter affects the result is decided by the implementation, not here.
         */
        public List<CashDocumentDto> find(@ApiParam(value = "cashDocuments ids"  ) @Valid @RequestParam(value = "ids", required = false) List<Integer> ids, @ApiParam(value = "shop id"  ) @Valid @RequestParam(value = "shopId", required = false) String shopId, @DateTimeFormat(iso = DateTimeFormat.ISO.DATE_TIME) @ApiParam(value = "date create begin"  ) @Valid @RequestParam(value = "dateCreateBegin", required = false) Date dateCreateBegin, @DateTimeFormat(iso = DateTimeFormat.ISO.DATE_TIME) @ApiParam(value = "date create end"  ) @Valid @RequestParam(value = "dateCreateEnd", required = false) Date dateCreateEnd, @ApiParam(value = "operation day shift ids"  ) @Valid @RequestParam(value = "operationDayShiftIds", required = false) List<Integer> operationDayShiftIds, @ApiParam(value = "is encashment cashdocument"  ) @Valid @RequestParam(value = "isEncashment", required = false) Boolean isEncashment,Authentication principal, HttpServletRequest request
        ) throws Exception;

        
        public List<CashDocumentDto> findAll(Authentication principal, HttpServletRequest request
        ) throws Exception;

        
        /**
         * Takes only a storeId and returns a SimpleStringDto. The controller requires both roles
         * before calling it.
         */
        public SimpleStringDto fixDocumentsNumeration(@NotNull @ApiParam(value = "Идентификатор магазина", required = true) @Valid @RequestParam(value = "storeId", required = true) String storeId,Authentication principal, HttpServletRequest request
        ) throws Exception;

        
        /**
         * The controller exposes this under the path getById, although the method is named get.
         */
        public CashDocumentDto get(@NotNull @ApiParam(value = "" ,required=true ) @Valid @RequestParam(value = "id", required = true) Integer id,Authentication principal, HttpServletRequest request
        ) throws Exception;

        
        /**
         * Reached by callers holding only the admin role, since the controller applies no write
         * check for it.
         */
        public List<StornoCashDocumentDto> getStornoCashDocuments(@NotNull @ApiParam(value = "store id" ,required=true ) @Valid @RequestParam(value = "storeId", required = true) String storeId,Authentication principal, HttpServletRequest request
        ) throws Exception;

        
        /**
         * Although it returns only a boolean wrapper, the controller requires the write role
         * before calling it.
         */
        public SimpleBooleanDto isDocumentsNumerationBroken(@NotNull @ApiParam(value = "Идентификатор магазина", required = true) @Valid @RequestParam(value = "storeId", required = true) String storeId,Authentication principal, HttpServletRequest request
        ) throws Exception;

    }

    /**
     * Delegate for every operation. Autowiring by type needs exactly one bean implementing
     * Interface in the context. This controller adds only access control and user resolution
     * around it.
     */
    @Autowired
    private Interface api;

    /**
     * The qualifier selects the bean named webUserRepositoryOriginal, so another WebUserRepository
     * bean in the context does not take its place. It is searched first, by principal name, on
     * every granted request.
     */
    @Autowired
    @Qualifier("webUserRepositoryOriginal")
    private WebUserRepository webUserRepository;

    /**
     * Fallback lookup. It is consulted only when webUserRepository returns null for the name and
     * the current settings enable Active Directory auth.
     */
    @Autowired
    @Qualifier("activeDirectoryUserRepositoryOriginal")
    private ActiveDirectoryUserRepository activeDirectoryUserRepository;

    /**
     * The Active Directory flag is read through getCurrent() inside each granted request rather
     * than copied into a field when this controller is built.
     */
    @Autowired
    private SettingsHolder settings;
    
    /**
     * POST with a JSON body to /v2/cashDocuments/add. RequestMapping decides which requests match,
     * so a body of another content type does not reach this method. The Swagger annotations only
     * describe the call.
     */
    @ApiOperation(value = "add new cashDocument", nickname = "add", notes = "", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={ })
    @ApiResponses(value = { 
    @ApiResponse(code = 200, message = "success"),
    @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
    @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/cashDocuments/add",
        consumes = "application/json",
        method = RequestMethod.POST)
    @ResponseBody
    public void add(@ApiParam(value = "cashDocument" ,required=true ) @Valid @RequestBody CashDocumentDto body, @NotNull @ApiParam(value = "Идентификатор целевой кассовой книги", required = true) @Valid @RequestParam(value = "cashBookId", required = true)  Integer cashBookId,Authentication principal, HttpServletRequest request
) throws Exception {
        // The roles that open this endpoint. Holding any one of them is enough, because the loop
        // below only ever sets isAccess to true on a match.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        // Access starts denied. It becomes true only from the empty-role-set branch or from a role
        // match. The write check further down can set it back to false.
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("add method does not require user rights");
            isAccess = true;
        }
        for (String role : listRoles) {
            // contains relies on equals, and SimpleGrantedAuthority compares role strings, so this
            // freshly built instance matches a held SimpleGrantedAuthority with the same name.
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the add method");
                isAccess = true;
            }
        }
        // This check must stay after the role loop so that it overrides the loop's result. A
        // caller with ROLE_ADMIN_CONTROL_CENTER but without ROLE_MANAGE_CASHES is set to true by
        // the loop, set back to false here, and denied. A caller with only ROLE_MANAGE_CASHES was
        // never set to true and is denied as well. Both roles are therefore required.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use add method because don't have write access");
            isAccess = false;
        }
        if (isAccess) {
            // A null or empty name skips user resolution and setRestAuth entirely, and the
            // delegate below is still called.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
            WebUser webUser = webUserRepository.findOne(principal.getName());
                // Active Directory is tried only after a miss in the local repository, so a name
                // known to both resolves to the local WebUser.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                        webUser = activeDirectoryUserRepository.findOne(principal.getName());
                    }
                // Called with whatever the lookups produced, which is null when both missed. It
                // always runs before the delegate call in this branch.
                ApiUtils.setRestAuth(webUser);
            }
                
            // Arguments pass through untouched. Any exception thrown by the delegate leaves this
            // method unchanged, since the signature declares throws Exception.
            api.add(body,cashBookId,principal,request);
            
        } else {
            // A denied add throws here before the delegate is touched. The message names the
            // caller and the operation.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the add method");
        }
    }


    /**
     * A read-only count served over POST. It takes no request parameters and answers with a
     * SimpleLongDto as JSON.
     */
    @ApiOperation(value = "get count of cashDocuments on server", nickname = "count", notes = "", response = SimpleLongDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={ })
    @ApiResponses(value = { 
    @ApiResponse(code = 200, message = "success", response = SimpleLongDto.class),
    @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
    @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/cashDocuments/count",
        produces = "application/json",
        method = RequestMethod.POST)
    @ResponseBody
    public SimpleLongDto count(Authentication principal, HttpServletRequest request
) throws Exception {
        // Unlike add, this endpoint has no ROLE_MANAGE_CASHES check after the loop, so
        // ROLE_ADMIN_CONTROL_CENTER alone grants access.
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
        // For example, a caller holding only ROLE_ADMIN_CONTROL_CENTER enters this branch and gets
        // the count. A caller holding only ROLE_MANAGE_CASHES gets the exception below.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
            WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                        webUser = activeDirectoryUserRepository.findOne(principal.getName());
                    }
                ApiUtils.setRestAuth(webUser);
            }
                
            // The delegate's result is returned as it is, and ResponseBody writes it out as JSON.
            return api.count(principal,request);
            
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the count method");
        }
    }


    /**
     * POST whose id and storeId are both required request parameters. Spring rejects a request
     * that lacks either of them before this method body runs.
     */
    @ApiOperation(value = "delete cashDocument and fix documents numeration", nickname = "deleteAndFixDocumentsNumeration", notes = "", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={ })
    @ApiResponses(value = { 
    @ApiResponse(code = 200, message = "success"),
    @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
    @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/cashDocuments/deleteAndFixDocumentsNumeration",
        method = RequestMethod.POST)
    @ResponseBody
    public void deleteAndFixDocumentsNumeration(@NotNull @ApiParam(value = "" ,required=true )  @Valid @RequestParam(value = "id", required = true) Integer id, @NotNull @ApiParam(value = "Идентификатор магазина", required = true) @Valid @RequestParam(value = "storeId", required = true)  String storeId,Authentication principal, HttpServletRequest request
) throws Exception {
        // Same admin role as every other endpoint here. The write check that follows makes this a
        // two-role endpoint.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("deleteAndFixDocumentsNumeration method does not require user rights");
            isAccess = true;
        }
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the deleteAndFixDocumentsNumeration method");
                isAccess = true;
            }
        }
        // Write gate. Without ROLE_MANAGE_CASHES the caller is denied even after the admin role
        // matched above.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use deleteAndFixDocumentsNumeration method because don't have write access");
            isAccess = false;
        }
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
            WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                        webUser = activeDirectoryUserRepository.findOne(principal.getName());
                    }
                ApiUtils.setRestAuth(webUser);
            }
                
            // Both identifiers go to the delegate in one call, and nothing is returned to the
            // client.
            api.deleteAndFixDocumentsNumeration(id,storeId,principal,request);
            
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the deleteAndFixDocumentsNumeration method");
        }
    }


    /**
     * The only mapping in this controller that uses HTTP DELETE. The id travels as a query
     * parameter, not as part of the path.
     */
    @ApiOperation(value = "delete cashDocuments ById", nickname = "deleteById", notes = "", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={ })
    @ApiResponses(value = { 
    @ApiResponse(code = 200, message = "success"),
    @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
    @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/cashDocuments/deleteById",
        method = RequestMethod.DELETE)
    @ResponseBody
    public void deleteById(@NotNull @ApiParam(value = "" ,required=true )  @Valid @RequestParam(value = "id", required = true) Integer id,Authentication principal, HttpServletRequest request
) throws Exception {
        // The admin-role grant below is provisional until the write check after it has run.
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
        // Same two-role rule as the other modifying endpoints. For example, authorities
        // {ROLE_ADMIN_CONTROL_CENTER, ROLE_MANAGE_CASHES} leave isAccess true after both checks
        // and reach the delete.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use deleteById method because don't have write access");
            isAccess = false;
        }
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
            WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                        webUser = activeDirectoryUserRepository.findOne(principal.getName());
                    }
                ApiUtils.setRestAuth(webUser);
            }
                
            // The method is void and carries ResponseBody, so a successful delete answers with an
            // empty body.
            api.deleteById(id,principal,request);
            
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the deleteById method");
        }
    }


    /**
     * Takes a CashDocumentEditDto, a different type from the CashDocumentDto that add takes. Valid
     * triggers bean validation of the body before the method body runs.
     */
    @ApiOperation(value = "edit cashDocument", nickname = "edit", notes = "", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={ })
    @ApiResponses(value = { 
    @ApiResponse(code = 200, message = "success"),
    @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
    @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/cashDocuments/edit",
        consumes = "application/json",
        method = RequestMethod.POST)
    @ResponseBody
    public void edit(@ApiParam(value = "cashDocumentEdit" ,required=true ) @Valid @RequestBody CashDocumentEditDto body,Authentication principal, HttpServletRequest request
) throws Exception {
        // Role set for edit. It is identical to the other endpoints, so changing the admin role
        // name means changing it in every method.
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
        // Without this write check, edit would be open to the admin role alone, as the read
        // endpoints are.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use edit method because don't have write access");
            isAccess = false;
        }
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
            WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                        webUser = activeDirectoryUserRepository.findOne(principal.getName());
                    }
                ApiUtils.setRestAuth(webUser);
            }
                
            // The edit body is passed on without any store id. Only editAndFixDocumentsNumeration
            // carries one.
            api.edit(body,principal,request);
            
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the edit method");
        }
    }


    /**
     * Combines the edit body with a required storeId query parameter, and like edit it accepts
     * only JSON bodies.
     */
    @ApiOperation(value = "edit cashDocument and fix documents numeration", nickname = "editAndFixDocumentsNumeration", notes = "", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={ })
    @ApiResponses(value = { 
    @ApiResponse(code = 200, message = "success"),
    @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
    @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/cashDocuments/editAndFixDocumentsNumeration",
        consumes = "application/json",
        method = RequestMethod.POST)
    @ResponseBody
    public void editAndFixDocumentsNumeration(@ApiParam(value = "cashDocumentEdit" ,required=true ) @Valid @RequestBody CashDocumentEditDto body, @NotNull @ApiParam(value = "Идентификатор магазина", required = true) @Valid @RequestParam(value = "storeId", required = true)  String storeId,Authentication principal, HttpServletRequest request
) throws Exception {
        // Admin role first, then the write check below, as with edit.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("editAndFixDocumentsNumeration method does not require user rights");
            isAccess = true;
        }
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the editAndFixDocumentsNumeration method");
                isAccess = true;
            }
        }
        // A caller lacking ROLE_MANAGE_CASHES is denied here, even though the admin role matched
        // above.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use editAndFixDocumentsNumeration method because don't have write access");
            isAccess = false;
        }
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
            WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                        webUser = activeDirectoryUserRepository.findOne(principal.getName());
                    }
                ApiUtils.setRestAuth(webUser);
            }
                
            // Body and storeId reach the delegate together in one call.
            api.editAndFixDocumentsNumeration(body,storeId,principal,request);
            
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the editAndFixDocumentsNumeration method");
        }
    }


    /**
     * GET with every filter optional. ids and operationDayShiftIds can be sent as repeated
     * parameters or as one comma-separated value, which Spring converts to List<Integer>. Both
     * dates are parsed as ISO date-times, so a malformed date fails binding before this method
     * runs.
     */
    @ApiOperation(value = "get list of cashDocuments", nickname = "find", notes = "", response = CashDocumentDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={ })
    @ApiResponses(value = { 
    @ApiResponse(code = 200, message = "success", response = CashDocumentDto.class, responseContainer = "array") })
    @RequestMapping(value = "/cashDocuments/find",
        produces = "application/json",
        method = RequestMethod.GET)
    @ResponseBody
    public List<CashDocumentDto> find( @ApiParam(value = "cashDocuments ids"  )  @Valid @RequestParam(value = "ids", required = false) List<Integer> ids,  @ApiParam(value = "shop id"  )  @Valid @RequestParam(value = "shopId", required = false) String shopId,  @DateTimeFormat(iso = DateTimeFormat.ISO.DATE_TIME) @ApiParam(value = "date create begin"  )  @Valid @RequestParam(value = "dateCreateBegin", required = false) Date dateCreateBegin,  @DateTimeFormat(iso = DateTimeFormat.ISO.DATE_TIME) @ApiParam(value = "date create end"  )  @Valid @RequestParam(value = "dateCreateEnd", required = false) Date dateCreateEnd,  @ApiParam(value = "operation day shift ids"  )  @Valid @RequestParam(value = "operationDayShiftIds", required = false) List<Integer> operationDayShiftIds,  @ApiParam(value = "is encashment cashdocument"  )  @Valid @RequestParam(value = "isEncashment", required = false) Boolean isEncashment,Authentication principal, HttpServletRequest request
) throws Exception {
        // A read endpoint. Only the admin role is checked, and there is no write gate after the
        // loop.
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
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
            WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                        webUser = activeDirectoryUserRepository.findOne(principal.getName());
                    }
                ApiUtils.setRestAuth(webUser);
            }
                
            // Omitted filters are passed on as null. For example, a request carrying only shopId
            // sends five nulls alongside it.
            return api.find(ids,shopId,dateCreateBegin,dateCreateEnd,operationDayShiftIds,isEncashment,principal,request);
            
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the find method");
        }
    }


    /**
     * Same response shape as find, but with no filter parameters at all.
     */
    @ApiOperation(value = "get list of cashDocuments", nickname = "findAll", notes = "", response = CashDocumentDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={ })
    @ApiResponses(value = { 
    @ApiResponse(code = 200, message = "success", response = CashDocumentDto.class, responseContainer = "array") })
    @RequestMapping(value = "/cashDocuments/findAll",
        produces = "application/json",
        method = RequestMethod.GET)
    @ResponseBody
    public List<CashDocumentDto> findAll(Authentication principal, HttpServletRequest request
) throws Exception {
        // Read access: ROLE_ADMIN_CONTROL_CENTER alone is enough.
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
                        webUser = activeDirectoryUserRepository.findOne(principal.getName());
                    }
                ApiUtils.setRestAuth(webUser);
            }
                
            // The delegate's list is returned directly and serialized as a JSON array.
            return api.findAll(principal,request);
            
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findAll method");
        }
    }


    /**
     * POST that returns a SimpleStringDto for one required storeId. It needs both roles, like the
     * other modifying endpoints.
     */
    @ApiOperation(value = "fix documents numeration", nickname = "fixDocumentsNumeration", notes = "", response = SimpleStringDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={ })
    @ApiResponses(value = { 
    @ApiResponse(code = 200, message = "success", response = SimpleStringDto.class),
    @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
    @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/cashDocuments/fixDocumentsNumeration",
        produces = "application/json",
        method = RequestMethod.POST)
    @ResponseBody
    public SimpleStringDto fixDocumentsNumeration(@NotNull @ApiParam(value = "Идентификатор магазина", required = true) @Valid @RequestParam(value = "storeId", required = true)  String storeId,Authentication principal, HttpServletRequest request
) throws Exception {
        // The admin role is checked first. The write check that follows can still revoke the
        // grant.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("fixDocumentsNumeration method does not require user rights");
            isAccess = true;
        }
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the fixDocumentsNumeration method");
                isAccess = true;
            }
        }
        // Callers holding only the admin role stop here, because this operation is treated as a
        // write.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use fixDocumentsNumeration method because don't have write access");
            isAccess = false;
        }
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
            WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                        webUser = activeDirectoryUserRepository.findOne(principal.getName());
                    }
                ApiUtils.setRestAuth(webUser);
            }
                
            // The delegate's SimpleStringDto is returned to the client unchanged.
            return api.fixDocumentsNumeration(storeId,principal,request);
            
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the fixDocumentsNumeration method");
        }
    }


    /**
     * The Java method get is mapped to /cashDocuments/getById. The 406 response listed here is
     * documentation only, and what happens for an unknown id depends on the delegate.
     */
    @ApiOperation(value = "get cashDocuments by id", nickname = "get", notes = "", response = CashDocumentDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={ })
    @ApiResponses(value = { 
    @ApiResponse(code = 200, message = "success", response = CashDocumentDto.class),
    @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
    @ApiResponse(code = 406, message = "object with id not found on server"),
    @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/cashDocuments/getById",
        produces = "application/json",
        method = RequestMethod.GET)
    @ResponseBody
    public CashDocumentDto get(@NotNull @ApiParam(value = "" ,required=true )  @Valid @RequestParam(value = "id", required = true) Integer id,Authentication principal, HttpServletRequest request
) throws Exception {
        // Read access: only the admin role is required to fetch a single document.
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
                        webUser = activeDirectoryUserRepository.findOne(principal.getName());
                    }
                ApiUtils.setRestAuth(webUser);
            }
                
            // The id passes straight through. This method neither checks that the id exists nor
            // converts the result.
            return api.get(id,principal,request);
            
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the get method");
        }
    }


    /**
     * GET that lists StornoCashDocumentDto items for one required storeId. Its Swagger summary
     * text is the same as find's.
     */
    @ApiOperation(value = "get list of cashDocuments", nickname = "getStornoCashDocuments", notes = "", response = StornoCashDocumentDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={ })
    @ApiResponses(value = { 
    @ApiResponse(code = 200, message = "success", response = StornoCashDocumentDto.class, responseContainer = "array") })
    @RequestMapping(value = "/cashDocuments/getStornoCashDocuments",
        produces = "application/json",
        method = RequestMethod.GET)
    @ResponseBody
    public List<StornoCashDocumentDto> getStornoCashDocuments(@NotNull @ApiParam(value = "store id" ,required=true )  @Valid @RequestParam(value = "storeId", required = true) String storeId,Authentication principal, HttpServletRequest request
) throws Exception {
        // Read access only: ROLE_ADMIN_CONTROL_CENTER suffices, as with find and get.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("getStornoCashDocuments method does not require user rights");
            isAccess = true;
        }
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the getStornoCashDocuments method");
                isAccess = true;
            }
        }
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
            WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                        webUser = activeDirectoryUserRepository.findOne(principal.getName());
                    }
                ApiUtils.setRestAuth(webUser);
            }
                
            // The delegate's list is returned directly as the JSON response.
            return api.getStornoCashDocuments(storeId,principal,request);
            
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the getStornoCashDocuments method");
        }
    }


    /**
     * A GET that only reports a SimpleBooleanDto, yet the body below holds it to the same two-role
     * rule as the modifying endpoints.
     */
    @ApiOperation(value = "check for errors in document numeration", nickname = "isDocumentsNumerationBroken", notes = "", response = SimpleBooleanDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={ })
    @ApiResponses(value = { 
    @ApiResponse(code = 200, message = "success", response = SimpleBooleanDto.class),
    @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
    @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/cashDocuments/isDocumentsNumerationBroken",
        produces = "application/json",
        method = RequestMethod.GET)
    @ResponseBody
    public SimpleBooleanDto isDocumentsNumerationBroken(@NotNull @ApiParam(value = "Идентификатор магазина", required = true) @Valid @RequestParam(value = "storeId", required = true)  String storeId,Authentication principal, HttpServletRequest request
) throws Exception {
        // The admin role is checked first, exactly as in the other endpoints.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("isDocumentsNumerationBroken method does not require user rights");
            isAccess = true;
        }
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the isDocumentsNumerationBroken method");
                isAccess = true;
            }
        }
        // Even though this call only asks a question, a caller lacking ROLE_MANAGE_CASHES is
        // denied here. For example, a user with only ROLE_ADMIN_CONTROL_CENTER can fetch documents
        // through find but gets AccessDeniedException from this endpoint.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use isDocumentsNumerationBroken method because don't have write access");
            isAccess = false;
        }
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
            WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                        webUser = activeDirectoryUserRepository.findOne(principal.getName());
                    }
                ApiUtils.setRestAuth(webUser);
            }
                
            // The storeId goes to the delegate, and its boolean wrapper is returned as JSON.
            return api.isDocumentsNumerationBroken(storeId,principal,request);
            
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the isDocumentsNumerationBroken method");
        }
    }

}
