/*
 * Exposes kbKey operations under /v2/kbKeys as Spring MVC JSON endpoints and checks the caller's
 * granted authorities before handing the arguments, unchanged, to an injected Interface bean.
 * Every handler runs the same sequence. It builds the role set it needs and grants access when any
 * role matches or the set is empty. Write handlers then revoke access unless ROLE_MANAGE_CASHES is
 * also held. Finally it resolves the caller's WebUser from the web-user store, falling back to the
 * Active Directory store, and passes it to ApiUtils.setRestAuth before delegating. A denied call
 * ends in AccessDeniedException and never reaches the delegate, and the fields hold only injected
 * collaborators, never per-request data.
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
import su.obvaza.meldevex.rest.v2.api.models.CmActionDto;
import su.obvaza.meldevex.rest.v2.api.models.ComplexMapObjectDto;
import su.obvaza.meldevex.rest.v2.api.models.FilteredRequestDto;
import su.obvaza.meldevex.rest.v2.api.models.KbKeyDto;
import su.obvaza.meldevex.rest.v2.api.models.RestExceptionDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleBooleanDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleLongDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleMapDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleStringDto;
import su.obvaza.meldevex.rest.v2.api.models.UpdateContentDto;

@Api(value = "KbKeys", description = "the KbKeys API")
@Controller
@RequestMapping(value = "/v2")
public class KbKeysApi {
    /**
     * Trace-level logger that records only the outcome of each permission check; the messages are
     * built by string concatenation before log.trace is called, whatever the configured level.
     */
    private static final Logger log = LoggerFactory.getLogger(KbKeysApi.class);

    /**
     * Delegate that does the real kbKey work. Each handler calls the same-named method on it with
     * its arguments in the Interface's order, and only after the access check has passed and
     * setRestAuth has run.
     */
    @Autowired
    private Interface api;

    /**
     * Primary lookup for the caller's WebUser by login name; the qualifier selects the bean named
     * webUserRepositoryOriginal for injection.
     */
    @Autowired
    @Qualifier("webUserRepositoryOriginal")
    private WebUserRepository webUserRepository;

    /**
     * Fallback lookup, consulted only when the web-user store has no entry for the name and Active
     * Directory auth is enabled in the current settings.
     */
    @Autowired @Qualifier("activeDirectoryUserRepositoryOriginal")
    private ActiveDirectoryUserRepository activeDirectoryUserRepository;

    /**
     * Read through getCurrent() on every request rather than cached in this class, so whatever
     * getCurrent() returns at call time decides whether the Active Directory fallback is tried.
     */
    @Autowired
    private SettingsHolder settings;

    /**
     * Creates a kbKey from the JSON body via POST /v2/kbKeys/add and returns the delegate's
     * SimpleStringDto. As a write handler it needs both ROLE_ADMIN_CONTROL_CENTER and
     * ROLE_MANAGE_CASHES; shopId and clusterId are optional and reach the delegate as null when
     * omitted.
     */
    @ApiOperation(value = "add new kbKey", nickname = "add", notes = "", response = SimpleStringDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = SimpleStringDto.class),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })

    @RequestMapping(value = "/kbKeys/add",
        produces = { "application/json" },
        consumes = { "application/json" },
        method = RequestMethod.POST)
    @ResponseBody
    public SimpleStringDto add(@ApiParam(value = "full object of kbKey" ,required=true )  @RequestBody(required = true) KbKeyDto body,
                               @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
                               @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
                               Authentication principal, HttpServletRequest request)
        throws Exception {

        // Roles of which any one grants access. The set here holds one element, so the loop below
        // performs a single membership test.
        Set<String> listRoles = ImmutableSet.of( "ROLE_ADMIN_CONTROL_CENTER" );
        boolean isAccess = false;
        // Authorities are fetched once and reused by both the role loop and the write-access check
        // that follows it.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        // An empty role set would open the handler to any caller without checking authorities;
        // with the one role configured here this branch is not taken.
        if ( CollectionUtils.isEmpty(listRoles) ) {
            log.trace("add method does not require user rights");
            isAccess = true;
        } else {
            for ( String role : listRoles ) {
                // SimpleGrantedAuthority compares by its role string, so this fresh instance
                // matches an entry in the principal's collection that is a SimpleGrantedAuthority
                // with the same name.
                SimpleGrantedAuthority simpleGrantedAuthority = new SimpleGrantedAuthority(role);
                // The loop does not break on a match, and inside it isAccess only moves from false
                // to true, so the order of the roles has no effect on the result.
                if ( authorities.contains(simpleGrantedAuthority) ) {
                    log.trace("User " + principal.getName() + " has permissions to the add method");
                    isAccess = true;
                }
            }
        }
        // Write gate applied after the role loop: lacking ROLE_MANAGE_CASHES clears isAccess even
        // when the admin role matched. With authorities {ROLE_ADMIN_CONTROL_CENTER} the loop gives
        // true, this gives false, and the call is denied. {ROLE_ADMIN_CONTROL_CENTER,
        // ROLE_MANAGE_CASHES} stays true. {ROLE_MANAGE_CASHES} alone stays false, because this
        // check can only revoke access, never grant it.
        if ( !authorities.contains(new SimpleGrantedAuthority( "ROLE_MANAGE_CASHES" )) ) {
            log.trace("User " + principal.getName() + " can't use add method because don't have write access");
            isAccess = false;
        }
        if ( isAccess ) {
            // The user record is resolved only when a non-empty name is present; with an empty
            // name setRestAuth is skipped entirely and the delegate still runs.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // The authentication name serves as the lookup key in both repositories.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // Active Directory is tried only on a miss in the web-user store and only while
                // the current settings enable it; a hit in the web-user store always wins.
                if ( webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth() ) {
                    webUser = activeDirectoryUserRepository.findOne( principal.getName() );
                }
                // Receives whatever the lookups produced, which is null when neither store knows
                // the name. It runs before the delegate call, so any state it sets is in place
                // while the delegate executes.
                ApiUtils.setRestAuth( webUser );
            }
            // The delegate's result is returned unchanged as the response body.
            return api.add(body,shopId,clusterId, principal, request);
        } else {
            // Denial surfaces as Spring Security's AccessDeniedException carrying the user name;
            // the delegate is never reached on this path.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the add method");
        }
    }

    /**
     * Returns the number of kbKeys matching the optional filter body via POST /v2/kbKeys/count.
     * Being a read handler it has no ROLE_MANAGE_CASHES gate, so ROLE_ADMIN_CONTROL_CENTER alone
     * is enough.
     */
    @ApiOperation(value = "get count of kbKeys on server", nickname = "count", notes = "", response = SimpleLongDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = SimpleLongDto.class),
        @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        @ApiResponse(code = 500, message = "error on server") })

    @RequestMapping(value = "/kbKeys/count",
        produces = { "application/json" },
        consumes = { "application/json" },
        method = RequestMethod.POST)
    @ResponseBody
    public SimpleLongDto count(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body,
                               @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
                               @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
                               Authentication principal, HttpServletRequest request)
        throws Exception {

        // Same single admin role as the write handlers, but with no second check after the loop. A
        // user holding only ROLE_ADMIN_CONTROL_CENTER is admitted here, while add would refuse
        // them.
        Set<String> listRoles = ImmutableSet.of( "ROLE_ADMIN_CONTROL_CENTER" );
        boolean isAccess = false;
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        if ( CollectionUtils.isEmpty(listRoles) ) {
            log.trace("count method does not require user rights");
            isAccess = true;
        } else {
            // With one configured role, the loop's result is simply whether the principal holds
            // it.
            for ( String role : listRoles ) {
                SimpleGrantedAuthority simpleGrantedAuthority = new SimpleGrantedAuthority(role);
                if ( authorities.contains(simpleGrantedAuthority) ) {
                    log.trace("User " + principal.getName() + " has permissions to the count method");
                    isAccess = true;
                }
            }
        }
        // No write gate precedes this test, so the loop outcome alone decides between delegating
        // and throwing.
        if ( isAccess ) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // Fallback order is the same as in every other handler: web-user store first, then
                // Active Directory if the current settings enable it.
                if ( webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth() ) {
                    webUser = activeDirectoryUserRepository.findOne( principal.getName() );
                }
                ApiUtils.setRestAuth( webUser );
            }
            // The body is declared not required, so it may be null here, and the delegate receives
            // it as is.
            return api.count(body,shopId,clusterId, principal, request);
        } else {
            // Reached only when the principal lacks the admin role.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the count method");
        }
    }

    /**
     * Deletes one kbKey identified by the SimpleMapDto body. It uses POST /v2/kbKeys/delete/id
     * rather than HTTP DELETE, requires both roles as a write handler, and writes no body on
     * success.
     */
    @ApiOperation(value = "", nickname = "delete", notes = "deletes a single kbKey based on the ID supplied", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 204, message = "kbKey deleted"),
        @ApiResponse(code = 0, message = "unexpected error", response = RestExceptionDto.class) })

    @RequestMapping(value = "/kbKeys/delete/id",
        produces = { "application/json" },
        consumes = { "application/json" },
        method = RequestMethod.POST)
    @ResponseBody
    public void delete(@ApiParam(value = "ID of kbKey to delete"  )  @Valid @RequestBody(required = false) SimpleMapDto body,
                       @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
                       @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
                       Authentication principal, HttpServletRequest request)
        throws Exception {

        // Here the admin role is necessary but not sufficient, because the write gate below can
        // still revoke access.
        Set<String> listRoles = ImmutableSet.of( "ROLE_ADMIN_CONTROL_CENTER" );
        boolean isAccess = false;
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        if ( CollectionUtils.isEmpty(listRoles) ) {
            log.trace("delete method does not require user rights");
            isAccess = true;
        } else {
            for ( String role : listRoles ) {
                SimpleGrantedAuthority simpleGrantedAuthority = new SimpleGrantedAuthority(role);
                if ( authorities.contains(simpleGrantedAuthority) ) {
                    log.trace("User " + principal.getName() + " has permissions to the delete method");
                    isAccess = true;
                }
            }
        }
        // This check sits after the loop, not before it, and that placement is what makes both
        // roles mandatory. Run before the loop, it would be overridden whenever the loop then
        // matched the admin role, re-granting access to a user without ROLE_MANAGE_CASHES.
        if ( !authorities.contains(new SimpleGrantedAuthority( "ROLE_MANAGE_CASHES" )) ) {
            log.trace("User " + principal.getName() + " can't use delete method because don't have write access");
            isAccess = false;
        }
        if ( isAccess ) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if ( webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth() ) {
                    webUser = activeDirectoryUserRepository.findOne( principal.getName() );
                }
                // When both lookups miss, webUser is null and is passed through as null.
                ApiUtils.setRestAuth( webUser );
            }
            // Nothing is returned, so a successful call produces an empty response.
            api.delete(body,shopId,clusterId, principal, request);
        } else {
            // Covers both a missing admin role and a missing ROLE_MANAGE_CASHES; the message does
            // not say which.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the delete method");
        }
    }

    @ApiOperation(value = "get list of kbKeys", nickname = "find", notes = "", response = KbKeyDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = KbKeyDto.class, responseContainer = "array") })

    @RequestMapping(value = "/kbKeys/find",
        produces = { "application/json" },
        consumes = { "application/json" },
        method = RequestMethod.POST)
    @ResponseBody
    public List<KbKeyDto> find(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body,
                               @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
                               @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
                               @Min(0)@ApiParam(value = "offset from beginning" ,allowableValues="" ) @Valid @RequestParam(value = "offset", required = false) Integer offset,
                               @Min(0)@ApiParam(value = "number of elements for return" ,allowableValues="" ) @Valid @RequestParam(value = "size", required = false) Integer size,
                               @ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)" ,allowableValues="SHORT, PLAIN, EXTENDED, FULL" ) @Valid @RequestParam(value = "converterType", required = false) String converterType,
                               Authentication principal, HttpServletRequest request)
        throws Exception {

        // One required role and no write gate, as in every read handler.
        Set<String> listRoles = ImmutableSet.of( "ROLE_ADMIN_CONTROL_CENTER" );
        boolean isAccess = false;
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        if ( CollectionUtils.isEmpty(listRoles) ) {
            log.trace("find method does not require user rights");
            isAccess = true;
        } else {
            for ( String role : listRoles ) {
                SimpleGrantedAuthority simpleGrantedAuthority = new SimpleGrantedAuthority(role);
                if ( authorities.contains(simpleGrantedAuthority) ) {
                    log.trace("User " + principal.getName() + " has permissions to the find method");
                    isAccess = true;
                }
            }
        }
        if ( isAccess ) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if ( webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth() ) {
                    webUser = activeDirectoryUserRepository.findOne( principal.getName() );
                }
                // As elsewhere, this runs only after access is granted, so failed checks never
                // trigger a repository lookup.
                ApiUtils.setRestAuth( webUser );
            }
            // Six request inputs plus the principal and request are forwarded in the Interface's
            // order; any change to that signature must be mirrored in this call.
            return api.find(body,shopId,clusterId,offset,size,converterType, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the find method");
        }
    }

    /**
     * GET /v2/kbKeys returns every kbKey for the optional shop and cluster, with no filter or
     * paging. It takes no body and declares no consumes type, so a plain GET without a
     * Content-Type reaches it.
     */
    @ApiOperation(value = "get list of kbKeys", nickname = "findAll", notes = "", response = KbKeyDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = KbKeyDto.class, responseContainer = "array") })

    @RequestMapping(value = "/kbKeys",
        produces = { "application/json" },
        method = RequestMethod.GET)
    @ResponseBody
    public List<KbKeyDto> findAll(@ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
                                  @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
                                  Authentication principal, HttpServletRequest request)
        throws Exception {

        // Read handler, so the admin role alone decides access.
        Set<String> listRoles = ImmutableSet.of( "ROLE_ADMIN_CONTROL_CENTER" );
        boolean isAccess = false;
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        if ( CollectionUtils.isEmpty(listRoles) ) {
            log.trace("findAll method does not require user rights");
            isAccess = true;
        } else {
            for ( String role : listRoles ) {
                SimpleGrantedAuthority simpleGrantedAuthority = new SimpleGrantedAuthority(role);
                if ( authorities.contains(simpleGrantedAuthority) ) {
                    log.trace("User " + principal.getName() + " has permissions to the findAll method");
                    isAccess = true;
                }
            }
        }
        // isAccess here reflects only the loop result.
        if ( isAccess ) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if ( webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth() ) {
                    webUser = activeDirectoryUserRepository.findOne( principal.getName() );
                }
                ApiUtils.setRestAuth( webUser );
            }
            // Only shopId, clusterId, the principal and the request are forwarded, because this
            // endpoint has no other inputs.
            return api.findAll(shopId,clusterId, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findAll method");
        }
    }

    /**
     * Returns id-to-field-value pairs for kbKeys matching the filter via POST
     * /v2/kbKeys/findFieldMap, paged by offset and size. The field parameter names the value to
     * map and is optional, so it can reach the delegate as null.
     */
    @ApiOperation(value = "get map(key - id, value - field value) for kbKeys", nickname = "findFieldMap", notes = "", response = ComplexMapObjectDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = ComplexMapObjectDto.class, responseContainer = "array") })

    @RequestMapping(value = "/kbKeys/findFieldMap",
        produces = { "application/json" },
        consumes = { "application/json" },
        method = RequestMethod.POST)
    @ResponseBody
    public List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body,
                                                  @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
                                                  @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
                                                  @Min(0)@ApiParam(value = "offset from beginning" ,allowableValues="" ) @Valid @RequestParam(value = "offset", required = false) Integer offset,
                                                  @Min(0)@ApiParam(value = "number of elements for return" ,allowableValues="" ) @Valid @RequestParam(value = "size", required = false) Integer size,
                                                  @ApiParam(value = "") @Valid @RequestParam(value = "field", required = false) String field,
                                                  Authentication principal, HttpServletRequest request)
        throws Exception {

        // Read handler: ROLE_ADMIN_CONTROL_CENTER is the only role consulted.
        Set<String> listRoles = ImmutableSet.of( "ROLE_ADMIN_CONTROL_CENTER" );
        boolean isAccess = false;
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        if ( CollectionUtils.isEmpty(listRoles) ) {
            log.trace("findFieldMap method does not require user rights");
            isAccess = true;
        } else {
            for ( String role : listRoles ) {
                SimpleGrantedAuthority simpleGrantedAuthority = new SimpleGrantedAuthority(role);
                if ( authorities.contains(simpleGrantedAuthority) ) {
                    log.trace("User " + principal.getName() + " has permissions to the findFieldMap method");
                    isAccess = true;
                }
            }
        }
        // No ROLE_MANAGE_CASHES gate precedes this test.
        if ( isAccess ) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if ( webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth() ) {
                    webUser = activeDirectoryUserRepository.findOne( principal.getName() );
                }
                ApiUtils.setRestAuth( webUser );
            }
            // body, offset, size and field may each be null here, because none of them is
            // required.
            return api.findFieldMap(body,shopId,clusterId,offset,size,field, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findFieldMap method");
        }
    }

    /**
     * GET /v2/kbKeys/findUsed returns the kbKeys the delegate reports as used for the given field
     * and value. field is a required request parameter, so Spring rejects a request without it
     * before this method runs, while value may be absent and arrive as null.
     */
    @ApiOperation(value = "find used kbKey object for field by value", nickname = "findUsed", notes = "", response = KbKeyDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = KbKeyDto.class, responseContainer = "array"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })

    @RequestMapping(value = "/kbKeys/findUsed",
        produces = { "application/json" },
        method = RequestMethod.GET)
    @ResponseBody
    public List<KbKeyDto> findUsed(@NotNull @ApiParam(value = "field for find used object" ,required=true)  @Valid @RequestParam(value = "field", required = true) String field,
                                   @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
                                   @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
                                   @ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value,
                                   Authentication principal, HttpServletRequest request)
        throws Exception {

        // Read handler with the single admin role.
        Set<String> listRoles = ImmutableSet.of( "ROLE_ADMIN_CONTROL_CENTER" );
        boolean isAccess = false;
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        if ( CollectionUtils.isEmpty(listRoles) ) {
            log.trace("findUsed method does not require user rights");
            isAccess = true;
        } else {
            for ( String role : listRoles ) {
                SimpleGrantedAuthority simpleGrantedAuthority = new SimpleGrantedAuthority(role);
                if ( authorities.contains(simpleGrantedAuthority) ) {
                    log.trace("User " + principal.getName() + " has permissions to the findUsed method");
                    isAccess = true;
                }
            }
        }
        // Only the loop outcome decides here.
        if ( isAccess ) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if ( webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth() ) {
                    webUser = activeDirectoryUserRepository.findOne( principal.getName() );
                }
                ApiUtils.setRestAuth( webUser );
            }
            // field always arrives non-null because its binding is required; value is forwarded as
            // received.
            return api.findUsed(field,shopId,clusterId,value, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findUsed method");
        }
    }

    /**
     * Fetches one kbKey by the id map in the body via POST /v2/kbKeys/get/id. As a read handler it
     * checks only the admin role, and any not-found outcome is produced by the delegate rather
     * than here.
     */
    @ApiOperation(value = "get kbKey by id", nickname = "get", notes = "", response = KbKeyDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = KbKeyDto.class),
        @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        @ApiResponse(code = 406, message = "object with id not found on server"),
        @ApiResponse(code = 500, message = "error on server") })

    @RequestMapping(value = "/kbKeys/get/id",
        produces = { "application/json" },
        consumes = { "application/json" },
        method = RequestMethod.POST)
    @ResponseBody
    public KbKeyDto get(@ApiParam(value = "") @Valid @RequestBody(required = false) SimpleMapDto body,
                        @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
                        @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
                        Authentication principal, HttpServletRequest request)
        throws Exception {

        // Single admin role; there is no write gate for this read.
        Set<String> listRoles = ImmutableSet.of( "ROLE_ADMIN_CONTROL_CENTER" );
        boolean isAccess = false;
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        if ( CollectionUtils.isEmpty(listRoles) ) {
            log.trace("get method does not require user rights");
            isAccess = true;
        } else {
            for ( String role : listRoles ) {
                SimpleGrantedAuthority simpleGrantedAuthority = new SimpleGrantedAuthority(role);
                if ( authorities.contains(simpleGrantedAuthority) ) {
                    log.trace("User " + principal.getName() + " has permissions to the get method");
                    isAccess = true;
                }
            }
        }
        // Access rests on the loop result alone.
        if ( isAccess ) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if ( webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth() ) {
                    webUser = activeDirectoryUserRepository.findOne( principal.getName() );
                }
                ApiUtils.setRestAuth( webUser );
            }
            // The body is optional in binding, so a request with no body passes null to the
            // delegate.
            return api.get(body,shopId,clusterId, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the get method");
        }
    }

    /**
     * GET /v2/kbKeys/getCommandsByContext/{contextId} returns a String-keyed map of CmActionDto
     * for the context named in the path. It is the only handler with an empty role set, and it has
     * no write gate either.
     */
    @ApiOperation(value = "", nickname = "getCommandsByContext", notes = "", response = CmActionDto.class, responseContainer = "map", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "successful operation", response = CmActionDto.class, responseContainer = "map"),
        @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        @ApiResponse(code = 500, message = "error on server") })

    @RequestMapping(value = "/kbKeys/getCommandsByContext/{contextId}",
        produces = { "application/json" },
        method = RequestMethod.GET)
    @ResponseBody
    public Map<String, CmActionDto> getCommandsByContext(@ApiParam(value = "тип контекста для получения комманд клавиш" ,required=true) @PathVariable("contextId") String contextId,
 @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
                                                         @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
                                                         Authentication principal, HttpServletRequest request)
        throws Exception {

        // With this empty set CollectionUtils.isEmpty returns true, so isAccess becomes true
        // without consulting the authorities, and neither the loop nor the denial branch ever
        // runs.
        Set<String> listRoles = ImmutableSet.of(  );
        boolean isAccess = false;
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        if ( CollectionUtils.isEmpty(listRoles) ) {
            // Logged on every call, since this branch is always taken for this handler.
            log.trace("getCommandsByContext method does not require user rights");
            isAccess = true;
        } else {
            for ( String role : listRoles ) {
                SimpleGrantedAuthority simpleGrantedAuthority = new SimpleGrantedAuthority(role);
                if ( authorities.contains(simpleGrantedAuthority) ) {
                    log.trace("User " + principal.getName() + " has permissions to the getCommandsByContext method");
                    isAccess = true;
                }
            }
        }
        // Always true at this point, so the handler always proceeds to the user lookup and the
        // delegate.
        if ( isAccess ) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if ( webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth() ) {
                    webUser = activeDirectoryUserRepository.findOne( principal.getName() );
                }
                // The same user resolution runs here even though no role was checked, so
                // setRestAuth still sees the caller's record when one exists.
                ApiUtils.setRestAuth( webUser );
            }
            // contextId comes from the URL path; shopId and clusterId are optional query
            // parameters.
            return api.getCommandsByContext(contextId,shopId,clusterId, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the getCommandsByContext method");
        }
    }

    /**
     * Asks the delegate whether the kbKey in the body is unique for field, via POST
     * /v2/kbKeys/isUnique. It takes a full object and a required field name but is treated as a
     * read: only the admin role is checked, not ROLE_MANAGE_CASHES.
     */
    @ApiOperation(value = "validate unique for kbKey object for field", nickname = "isUnique", notes = "", response = SimpleBooleanDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = SimpleBooleanDto.class),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })

    @RequestMapping(value = "/kbKeys/isUnique",
        produces = { "application/json" },
        consumes = { "application/json" },
        method = RequestMethod.POST)
    @ResponseBody
    public SimpleBooleanDto isUnique(@ApiParam(value = "full object of kbKey" ,required=true )  @RequestBody(required = true) KbKeyDto body,
                                     @NotNull @ApiParam(value = "field for check unique" ,required=true)  @Valid @RequestParam(value = "field", required = true) String field,
                                     @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
                                     @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
                                     @ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value,
                                     Authentication principal, HttpServletRequest request)
        throws Exception {

        // One role, no write gate.
        Set<String> listRoles = ImmutableSet.of( "ROLE_ADMIN_CONTROL_CENTER" );
        boolean isAccess = false;
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        if ( CollectionUtils.isEmpty(listRoles) ) {
            log.trace("isUnique method does not require user rights");
            isAccess = true;
        } else {
            for ( String role : listRoles ) {
                SimpleGrantedAuthority simpleGrantedAuthority = new SimpleGrantedAuthority(role);
                if ( authorities.contains(simpleGrantedAuthority) ) {
                    log.trace("User " + principal.getName() + " has permissions to the isUnique method");
                    isAccess = true;
                }
            }
        }
        // The loop result alone decides.
        if ( isAccess ) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if ( webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth() ) {
                    webUser = activeDirectoryUserRepository.findOne( principal.getName() );
                }
                ApiUtils.setRestAuth( webUser );
            }
            // field precedes shopId and clusterId in this call, following the Interface signature
            // rather than the order of the other handlers' calls.
            return api.isUnique(body,field,shopId,clusterId,value, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the isUnique method");
        }
    }

    /**
     * PUT /v2/kbKeys/multi hands the body, the required ids list and the optional fields list to
     * the delegate. As a write handler it needs both roles and writes no body on success.
     */
    @ApiOperation(value = "update kbKey objects, may be partly", nickname = "multiUpdate", notes = "", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })

    @RequestMapping(value = "/kbKeys/multi",
        produces = { "application/json" },
        consumes = { "application/json" },
        method = RequestMethod.PUT)
    @ResponseBody
    public void multiUpdate(@ApiParam(value = "full object of kbKey" ,required=true )  @RequestBody(required = true) KbKeyDto body,
                            @NotNull @ApiParam(value = "list ids of kbKey" ,required=true)  @Valid @RequestParam(value = "ids", required = true) List<SimpleMapDto> ids,
                            @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
                            @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
                            @ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields,
                            Authentication principal, HttpServletRequest request)
        throws Exception {

        // The admin role is checked first, and the write gate below can revoke it.
        Set<String> listRoles = ImmutableSet.of( "ROLE_ADMIN_CONTROL_CENTER" );
        boolean isAccess = false;
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        if ( CollectionUtils.isEmpty(listRoles) ) {
            log.trace("multiUpdate method does not require user rights");
            isAccess = true;
        } else {
            for ( String role : listRoles ) {
                SimpleGrantedAuthority simpleGrantedAuthority = new SimpleGrantedAuthority(role);
                if ( authorities.contains(simpleGrantedAuthority) ) {
                    log.trace("User " + principal.getName() + " has permissions to the multiUpdate method");
                    isAccess = true;
                }
            }
        }
        // Example: a caller with only ROLE_ADMIN_CONTROL_CENTER passes the loop but is stopped
        // here, so a bulk change is refused unless ROLE_MANAGE_CASHES is also present.
        if ( !authorities.contains(new SimpleGrantedAuthority( "ROLE_MANAGE_CASHES" )) ) {
            log.trace("User " + principal.getName() + " can't use multiUpdate method because don't have write access");
            isAccess = false;
        }
        if ( isAccess ) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if ( webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth() ) {
                    webUser = activeDirectoryUserRepository.findOne( principal.getName() );
                }
                // The user record is resolved once per request, even though the update may cover
                // many ids.
                ApiUtils.setRestAuth( webUser );
            }
            // ids is bound from a required request parameter, while fields may be null, which
            // leaves their meaning to the delegate.
            api.multiUpdate(body,ids,shopId,clusterId,fields, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the multiUpdate method");
        }
    }

    /**
     * PUT /v2/kbKeys/update/id updates one kbKey from an UpdateContentDto that carries both the
     * object and its id, optionally limited to the listed fields. Both roles are required.
     */
    @ApiOperation(value = "update kbKey object, may be partly", nickname = "update", notes = "", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })

    @RequestMapping(value = "/kbKeys/update/id",
        produces = { "application/json" },
        consumes = { "application/json" },
        method = RequestMethod.PUT)
    @ResponseBody
    public void update(@ApiParam(value = "full object of kbKey and id" ,required=true )  @RequestBody(required = true) UpdateContentDto body,
                       @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
                       @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
                       @ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields,
                       Authentication principal, HttpServletRequest request)
        throws Exception {

        // Necessary but not sufficient, as in the other write handlers.
        Set<String> listRoles = ImmutableSet.of( "ROLE_ADMIN_CONTROL_CENTER" );
        boolean isAccess = false;
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        if ( CollectionUtils.isEmpty(listRoles) ) {
            log.trace("update method does not require user rights");
            isAccess = true;
        } else {
            for ( String role : listRoles ) {
                SimpleGrantedAuthority simpleGrantedAuthority = new SimpleGrantedAuthority(role);
                if ( authorities.contains(simpleGrantedAuthority) ) {
                    log.trace("User " + principal.getName() + " has permissions to the update method");
                    isAccess = true;
                }
            }
        }
        // With authorities {ROLE_ADMIN_CONTROL_CENTER, ROLE_MANAGE_CASHES} this test is false and
        // access stays true; dropping the second role turns the call into an
        // AccessDeniedException.
        if ( !authorities.contains(new SimpleGrantedAuthority( "ROLE_MANAGE_CASHES" )) ) {
            log.trace("User " + principal.getName() + " can't use update method because don't have write access");
            isAccess = false;
        }
        if ( isAccess ) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if ( webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth() ) {
                    webUser = activeDirectoryUserRepository.findOne( principal.getName() );
                }
                ApiUtils.setRestAuth( webUser );
            }
            // No result is returned, so success produces an empty response.
            api.update(body,shopId,clusterId,fields, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the update method");
        }
    }

    /**
     * Contract that the injected api bean fulfils. Each method mirrors a handler above parameter
     * for parameter and is called only after that handler's access check and setRestAuth have run.
     * The Swagger and binding annotations on its parameters repeat those on the handlers.
     */
    public interface Interface {

         /**
          * Called only for callers holding both the admin role and ROLE_MANAGE_CASHES; its return
          * value becomes the response body unchanged.
          */
         SimpleStringDto add(@ApiParam(value = "full object of kbKey" ,required=true )  @RequestBody(required = true) KbKeyDto body,    @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,    @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
 Authentication principal, HttpServletRequest request)

            throws Exception;

         /**
          * body is the optional filter and may be null.
          */
         SimpleLongDto count(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body,    @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,    @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
 Authentication principal, HttpServletRequest request)

            throws Exception;

         /**
          * Reached only by callers holding both roles; it returns nothing, so any outcome other
          * than success must surface as an exception.
          */
         void delete(@ApiParam(value = "ID of kbKey to delete"  )  @Valid @RequestBody(required = false) SimpleMapDto body,    @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,    @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
 Authentication principal, HttpServletRequest request)

            throws Exception;

         /**
          * offset, size and converterType may each be null when they are omitted from the request.
          */
         List<KbKeyDto> find(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body,    @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,    @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,    @Min(0)@ApiParam(value = "offset from beginning" ,allowableValues="" ) @Valid @RequestParam(value = "offset", required = false) Integer offset,    @Min(0)@ApiParam(value = "number of elements for return" ,allowableValues="" ) @Valid @RequestParam(value = "size", required = false) Integer size,    @ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)" ,allowableValues="SHORT, PLAIN, EXTENDED, FULL" ) @Valid @RequestParam(value = "converterType", required = false) String converterType,
 Authentication principal, HttpServletRequest request)

            throws Exception;

         /**
          * Has no filter or paging inputs; scope comes only from shopId and clusterId.
          */
         List<KbKeyDto> findAll(@ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,    @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
 Authentication principal, HttpServletRequest request)

            throws Exception;

         /**
          * field may be null, because the handler does not require it.
          */
         List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body,    @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,    @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,    @Min(0)@ApiParam(value = "offset from beginning" ,allowableValues="" ) @Valid @RequestParam(value = "offset", required = false) Integer offset,    @Min(0)@ApiParam(value = "number of elements for return" ,allowableValues="" ) @Valid @RequestParam(value = "size", required = false) Integer size,    @ApiParam(value = "") @Valid @RequestParam(value = "field", required = false) String field,
 Authentication principal, HttpServletRequest request)

            throws Exception;

         /**
          * field is non-null when called from the handler, because its binding is required; value
          * may be null.
          */
         List<KbKeyDto> findUsed(@NotNull @ApiParam(value = "field for find used object" ,required=true)  @Valid @RequestParam(value = "field", required = true) String field,    @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,    @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,    @ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value,
 Authentication principal, HttpServletRequest request)

            throws Exception;

         /**
          * body may be null, because its binding is optional.
          */
         KbKeyDto get(@ApiParam(value = "") @Valid @RequestBody(required = false) SimpleMapDto body,    @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,    @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
 Authentication principal, HttpServletRequest request)

            throws Exception;

         /**
          * The only method reached by a handler that checks no roles.
          */
         Map<String, CmActionDto> getCommandsByContext(@ApiParam(value = "тип контекста для получения комманд клавиш" ,required=true) @PathVariable("contextId") String contextId,    @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,    @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
 Authentication principal, HttpServletRequest request)

            throws Exception;

         /**
          * field is required by the handler, while value and the scope parameters may be null.
          */
         SimpleBooleanDto isUnique(@ApiParam(value = "full object of kbKey" ,required=true )  @RequestBody(required = true) KbKeyDto body,    @NotNull @ApiParam(value = "field for check unique" ,required=true)  @Valid @RequestParam(value = "field", required = true) String field,    @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,    @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,    @ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value,
 Authentication principal, HttpServletRequest request)

            throws Exception;

         /**
          * ids arrives as a List of SimpleMapDto bound from a request parameter; fields may be
          * null.
          */
         void multiUpdate(@ApiParam(value = "full object of kbKey" ,required=true )  @RequestBody(required = true) KbKeyDto body,    @NotNull @ApiParam(value = "list ids of kbKey" ,required=true)  @Valid @RequestParam(value = "ids", required = true) List<SimpleMapDto> ids,    @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,    @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,    @ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields,
 Authentication principal, HttpServletRequest request)

            throws Exception;

         /**
          * The body combines the object and its id; fields may be null, and the handler has
          * already required both roles.
          */
         void update(@ApiParam(value = "full object of kbKey and id" ,required=true )  @RequestBody(required = true) UpdateContentDto body,    @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,    @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,    @ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields,
 Authentication principal, HttpServletRequest request)

            throws Exception;

    }

}
