/*
 * Serves the /v2/queue HTTP endpoints that count, list, fetch and delete queued messages for an
 * object, and guards each one with a role check before handing it to an injected implementation of
 * the nested Interface. Every handler runs the same steps in the same order. It takes its fixed
 * set of allowed roles and tests the caller's granted authorities against it; the two delete
 * endpoints also require ROLE_MANAGE_CASHES. It then resolves the caller to a WebUser, trying the
 * web-user repository first and falling back to Active Directory, and passes that user to
 * ApiUtils.setRestAuth. Only after that does it call the matching Interface method; a caller
 * without the roles gets an AccessDeniedException and the implementation is never reached.
 */
package su.obvaza.meldevex.rest.v2.api;

import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.Api;
import io.swagger.annotations.Authorization;

import java.util.Collection;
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
import org.springframework.security.access.AccessDeniedException;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.authority.SimpleGrantedAuthority;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

import su.obvaza.meldevex.common.rest.ApiUtils;
import su.obvaza.meldevex.core.SettingsHolder;
import su.obvaza.meldevex.core.cashregistry.domain.WebUser;
import su.obvaza.meldevex.core.cashregistry.repository.ActiveDirectoryUserRepository;
import su.obvaza.meldevex.core.cashregistry.repository.WebUserRepository;
import su.obvaza.meldevex.rest.v2.api.models.QueueMessageDto;
import su.obvaza.meldevex.rest.v2.api.models.TreeObjectTypeDto;

/**
 * Spring MVC controller whose mappings all sit under /v2; it keeps no mutable state of its own,
 * and its fields are only injected collaborators.
 */
@Api(value = "QueueMessage", description = "the QueueMessage API")
@Controller
@RequestMapping(value = "/v2")
public class QueueMessageApi {
    /**
     * Used only at trace level, to record why access was granted or refused.
     */
    private static final Logger log = LoggerFactory.getLogger(QueueMessageApi.class);

    /**
     * Implementation that does the real queue work; each handler forwards its arguments, the
     * principal and the request to it unchanged once access is granted.
     */
    @Autowired
    private Interface api;

    /**
     * Primary lookup of the caller by login name; the qualifier selects the bean named
     * webUserRepositoryOriginal among WebUserRepository candidates.
     */
    @Autowired
    @Qualifier(value = "webUserRepositoryOriginal")
    private WebUserRepository webUserRepository;

    /**
     * Secondary lookup, consulted only when the primary one finds nothing and Active Directory
     * authentication is enabled in the current settings.
     */
    @Autowired
    @Qualifier(value = "activeDirectoryUserRepositoryOriginal")
    private ActiveDirectoryUserRepository activeDirectoryUserRepository;

    /**
     * Read through getCurrent() on every request rather than cached in this class.
     */
    @Autowired
    private SettingsHolder settings;

    /**
     * Returns the message count for objectId as JSON; only callers holding
     * ROLE_ADMIN_CONTROL_CENTER pass the check.
     */
    @io.swagger.annotations.ApiOperation(value = "get count message in queue with object id",
        nickname = "count",
        notes = "",
        response = Integer.class,
        authorizations = {
            @Authorization(value = "basicAuth")
        },
        tags = {  })

    @io.swagger.annotations.ApiResponses(value = {
        @io.swagger.annotations.ApiResponse(code = 200, message = "success", response = Integer.class)
    })
    @RequestMapping(value = "/queue/count/{objectId}",
        produces = { "application/json" },
        method = RequestMethod.GET)@ResponseBody public Integer count(@io.swagger.annotations.ApiParam(value = "object id", required = true) @PathVariable("objectId") String objectId

    , Authentication principal, HttpServletRequest request) throws Exception {
        // Roles allowed to call count; holding any one of them is enough.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");

        // Authorities are matched through SimpleGrantedAuthority equality on the role string, so
        // names must match exactly, ROLE_ prefix included.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();

        // Access starts denied and is switched on only by the checks below.
        boolean isAccess = false;

        // An empty role set would open the endpoint to any authenticated caller.
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("count method does not require user rights");

            isAccess = true;
        }

        // The loop does not stop at the first match; a caller holding several listed roles is
        // logged once per matching role.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the count method");

                isAccess = true;
            }
        }

        if (isAccess) {
            // For a blank name the user lookup is skipped and setRestAuth is not called at all.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());

                // Fall back to Active Directory users when that authentication is enabled
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }

                // webUser may still be null here if neither repository knows the name, and it is
                // passed on as is.
                ApiUtils.setRestAuth(webUser);
            }

            // The principal and request go through unchanged, so the implementation sees the same
            // caller that was checked here.
            return api.count(objectId, principal, request);
        } else {
            // The message names the caller and the method that was refused.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the count method");
        }
    }

    /**
     * Deletes queued messages of objectId, optionally narrowed by messageId; that parameter is
     * optional and is null when absent, and its meaning then is left to the implementation.
     */
    @io.swagger.annotations.ApiOperation(value = "delete message queue with object id and ids message",
        nickname = "delete",
        notes = "",
        authorizations = {
            @Authorization(value = "basicAuth")
        },
        tags = {  })

    @io.swagger.annotations.ApiResponses(value = {
        @io.swagger.annotations.ApiResponse(code = 200, message = "success")
    })
    @RequestMapping(value = "/queue/delete/{objectId}",
        method = RequestMethod.DELETE)@ResponseBody public void delete(@io.swagger.annotations.ApiParam(value = "object id", required = true) @PathVariable("objectId") String objectId

        ,@io.swagger.annotations.ApiParam(value = "ids message") @Valid @RequestParam(value = "messageId", required = false) List<String> messageId

    , Authentication principal, HttpServletRequest request) throws Exception {
        // Either role passes the first check, but write access is tested separately below.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER", "ROLE_STATUS_MANAGE");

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

        // Write access is required in addition to one of the listed roles
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use delete method because don't have write access");

            // Example: a caller with ROLE_STATUS_MANAGE but no ROLE_MANAGE_CASHES is granted by
            // the loop, then reset to false here and denied; ROLE_MANAGE_CASHES alone also fails,
            // since the loop left isAccess false.
            isAccess = false;
        }

        // Reached only with one listed role plus ROLE_MANAGE_CASHES.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());

                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }

                ApiUtils.setRestAuth(webUser);
            }

            // messageId is forwarded exactly as bound, possibly null.
            api.delete(objectId, messageId, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the delete method");
        }
    }

    /**
     * Removes queued messages for several objects of one type in one call; typeObject and
     * objectIds are required request parameters, while unloadElementNames is optional and names
     * the unload elements whose queue is removed.
     */
    @io.swagger.annotations.ApiOperation(value = "delete message queue with object ids and all message for specified directories",
        nickname = "deleteAll",
        notes = "",
        authorizations = {
            @Authorization(value = "basicAuth")
        },
        tags = {  })

    @io.swagger.annotations.ApiResponses(value = {
        @io.swagger.annotations.ApiResponse(code = 200, message = "success")
    })
    @RequestMapping(value = "/queue/delete/ids",
        method = RequestMethod.DELETE)@ResponseBody public void deleteAll(@NotNull @io.swagger.annotations.ApiParam(value = "type of objects sent", required = true) @Valid @RequestParam(value = "typeObject", required = true) TreeObjectTypeDto typeObject

        ,@NotNull @io.swagger.annotations.ApiParam(value = "object ids", required = true) @Valid @RequestParam(value = "objectIds", required = true) List<String> objectIds

        ,@io.swagger.annotations.ApiParam(value = "unload element names for remove the queue") @Valid @RequestParam(value = "unloadElementNames", required = false) List<String> unloadElementNames

    , Authentication principal, HttpServletRequest request) throws Exception {
        // Narrower than delete: only ROLE_ADMIN_CONTROL_CENTER qualifies, and ROLE_MANAGE_CASHES
        // is still required afterwards.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");

        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();

        boolean isAccess = false;

        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("deleteAll method does not require user rights");

            isAccess = true;
        }

        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the deleteAll method");

                isAccess = true;
            }
        }

        // Write access is required in addition to one of the listed roles
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use deleteAll method because don't have write access");

            // This reset overrides any grant made by the loop, so the two checks must stay in this
            // order; testing write access before the loop would let the loop grant access back.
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

            // unloadElementNames reaches the implementation as null when the request omits it.
            api.deleteAll(typeObject, objectIds, unloadElementNames, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the deleteAll method");
        }
    }

    /**
     * Lists queued messages of objectId. converterType selects the result form (SHORT, PLAIN,
     * EXTENDED or FULL per the API description) and messageType is optional; neither is checked in
     * this method.
     */
    @io.swagger.annotations.ApiOperation(value = "get message queue with object id",
        nickname = "find",
        notes = "",
        response = QueueMessageDto.class,
        responseContainer = "array",
        authorizations = {
            @Authorization(value = "basicAuth")
        },
        tags = {  })

    @io.swagger.annotations.ApiResponses(value = {
        @io.swagger.annotations.ApiResponse(code = 200, message = "success", response = QueueMessageDto.class, responseContainer = "array")
    })
    @RequestMapping(value = "/queue/find/{objectId}",
        produces = { "application/json" },
        method = RequestMethod.GET)@ResponseBody public List<QueueMessageDto> find(@io.swagger.annotations.ApiParam(value = "object id", required = true) @PathVariable("objectId") String objectId

        ,@io.swagger.annotations.ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues = "SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType
        ,@io.swagger.annotations.ApiParam(value = "message type") @Valid @RequestParam(value = "messageType", required = false) String messageType

    , Authentication principal, HttpServletRequest request) throws Exception {
        // Reading the list needs ROLE_ADMIN_CONTROL_CENTER only.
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

            // converterType and messageType are passed through as given, possibly null.
            return api.find(objectId, converterType, messageType, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the find method");
        }
    }

    /**
     * Returns the first queued message of objectId as JSON.
     */
    @io.swagger.annotations.ApiOperation(value = "get first message queue by object id",
        nickname = "findFirst",
        notes = "",
        response = QueueMessageDto.class,
        authorizations = {
            @Authorization(value = "basicAuth")
        },
        tags = {  })

    @io.swagger.annotations.ApiResponses(value = {
        @io.swagger.annotations.ApiResponse(code = 200, message = "success", response = QueueMessageDto.class)
    })
    @RequestMapping(value = "/queue/findFirst/{objectId}",
        produces = { "application/json" },
        method = RequestMethod.GET)@ResponseBody public QueueMessageDto findFirst(@io.swagger.annotations.ApiParam(value = "object id", required = true) @PathVariable("objectId") String objectId

    , Authentication principal, HttpServletRequest request) throws Exception {
        // Same role pair as delete but with no ROLE_MANAGE_CASHES check, so a status manager can
        // read the first message yet cannot delete.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER", "ROLE_STATUS_MANAGE");

        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();

        boolean isAccess = false;

        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("findFirst method does not require user rights");

            isAccess = true;
        }

        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the findFirst method");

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

            // Whatever the implementation returns, including null, is written as the response
            // body.
            return api.findFirst(objectId, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findFirst method");
        }
    }

    /**
     * Fetches one message addressed by both objectId and messageId, both taken from the path.
     */
    @io.swagger.annotations.ApiOperation(value = "get message queue by object id and message id",
        nickname = "get",
        notes = "",
        response = QueueMessageDto.class,
        authorizations = {
            @Authorization(value = "basicAuth")
        },
        tags = {  })

    @io.swagger.annotations.ApiResponses(value = {
        @io.swagger.annotations.ApiResponse(code = 200, message = "success", response = QueueMessageDto.class)
    })
    @RequestMapping(value = "/queue/objectId/{objectId}/messageId/{messageId}",
        produces = { "application/json" },
        method = RequestMethod.GET)@ResponseBody public QueueMessageDto get(@io.swagger.annotations.ApiParam(value = "object id", required = true) @PathVariable("objectId") String objectId

        ,@io.swagger.annotations.ApiParam(value = "message id", required = true) @PathVariable("messageId") String messageId

    , Authentication principal, HttpServletRequest request) throws Exception {
        // Only ROLE_ADMIN_CONTROL_CENTER may fetch a single message.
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

            // Both path values are forwarded unchanged.
            return api.get(objectId, messageId, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the get method");
        }
    }

    /**
     * Contract the controller delegates to after authorization; a bean of this type must be
     * available for the api field to be autowired, and its methods take the same parameters as the
     * endpoints plus principal and request.
     */
    public interface Interface {

        /**
         * Called only after the caller has passed the count role check.
         */
        Integer count(@io.swagger.annotations.ApiParam(value = "object id", required = true) @PathVariable("objectId") String objectId

    , Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * Called only when the caller holds a listed role and ROLE_MANAGE_CASHES; messageId may be
         * null.
         */
        void delete(@io.swagger.annotations.ApiParam(value = "object id", required = true) @PathVariable("objectId") String objectId

        ,@io.swagger.annotations.ApiParam(value = "ids message") @Valid @RequestParam(value = "messageId", required = false) List<String> messageId

    , Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * Called only for ROLE_ADMIN_CONTROL_CENTER holders who also hold ROLE_MANAGE_CASHES.
         */
        void deleteAll(@NotNull @io.swagger.annotations.ApiParam(value = "type of objects sent", required = true) @Valid @RequestParam(value = "typeObject", required = true) TreeObjectTypeDto typeObject

        ,@NotNull @io.swagger.annotations.ApiParam(value = "object ids", required = true) @Valid @RequestParam(value = "objectIds", required = true) List<String> objectIds

        ,@io.swagger.annotations.ApiParam(value = "unload element names for remove the queue") @Valid @RequestParam(value = "unloadElementNames", required = false) List<String> unloadElementNames

    , Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * converterType and messageType may arrive null.
         */
        List<QueueMessageDto> find(@io.swagger.annotations.ApiParam(value = "object id", required = true) @PathVariable("objectId") String objectId

        ,@io.swagger.annotations.ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues = "SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType
        ,@io.swagger.annotations.ApiParam(value = "message type") @Valid @RequestParam(value = "messageType", required = false) String messageType

    , Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * Callable by status managers as well as control-centre admins.
         */
        QueueMessageDto findFirst(@io.swagger.annotations.ApiParam(value = "object id", required = true) @PathVariable("objectId") String objectId

    , Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * Receives both identifiers straight from the request path.
         */
        QueueMessageDto get(@io.swagger.annotations.ApiParam(value = "object id", required = true) @PathVariable("objectId") String objectId

        ,@io.swagger.annotations.ApiParam(value = "message id", required = true) @PathVariable("messageId") String messageId

    , Authentication principal, HttpServletRequest request) throws Exception;

    }
}
