/*
 * Serves the /v2 tree-object REST endpoints by putting a role check in front of each call and then
 * handing the call, with its arguments unchanged, to the injected Interface bean. Every handler
 * builds a set of accepted role names. It grants access when that set is empty or when the caller
 * holds any one of them, and some handlers then withdraw access unless ROLE_MANAGE_CASHES is also
 * held. Once a caller is allowed, the handler resolves the caller's WebUser, passes it to
 * ApiUtils.setRestAuth and only then delegates. A refused caller gets an AccessDeniedException,
 * and the delegate is not reached.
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
import javax.validation.constraints.Min;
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
import su.obvaza.meldevex.rest.v2.api.models.ChartElementWithExchangeStatusDto;
import su.obvaza.meldevex.rest.v2.api.models.DictGenerateDto;
import su.obvaza.meldevex.rest.v2.api.models.DirectoryWithUnloadingFullDto;
import su.obvaza.meldevex.rest.v2.api.models.FilteredRequestDto;
import su.obvaza.meldevex.rest.v2.api.models.FindUnloadElementResultDto;
import su.obvaza.meldevex.rest.v2.api.models.OwnerDto;
import su.obvaza.meldevex.rest.v2.api.models.PuppetCertificateStatusDto;
import su.obvaza.meldevex.rest.v2.api.models.RestExceptionDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleBooleanDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleLongDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleMapDto;
import su.obvaza.meldevex.rest.v2.api.models.StatusLoadingSalesDto;
import su.obvaza.meldevex.rest.v2.api.models.StatusUnloadingDictionaryForShopDto;
import su.obvaza.meldevex.rest.v2.api.models.StatusUnloadingDictionaryForShopsChildObjectDto;
import su.obvaza.meldevex.rest.v2.api.models.TreeObjectDto;
import su.obvaza.meldevex.rest.v2.api.models.TreeObjectTypeDto;

/**
 * The class-level mapping is combined with each handler's own path, so every route sits under /v2;
 * for example, the first handler answers /v2/treeObjects/hasUnloadElements/{unloadableId}. Four
 * handlers (dictionaryInfo, dictionaryInfoShop, groupTreeObjectCountByFinalStatusUnloadDict and
 * salesInfo) use the singular /treeObject prefix instead of /treeObjects, so clients must match
 * the exact spelling per route.
 */
@Api(value = "TreeObjects", description = "the TreeObjects API")
@Controller
@RequestMapping(value = "/v2")
public class TreeObjectsApi {
    /**
     * All handlers share this logger, and in this class it is used only at trace level, to record
     * why a caller was admitted or refused. These messages therefore appear only when trace
     * logging is switched on for this class.
     */
    private static final Logger log = LoggerFactory.getLogger(TreeObjectsApi.class);


    /**
     * Contract of the delegate that does the actual work. Each method mirrors the handler of the
     * same name below and takes the same arguments plus the Authentication and HttpServletRequest,
     * so the handlers add access control only and return the delegate's result untouched. A change
     * to a handler's parameters must be mirrored here, or the forwarding call in that handler no
     * longer compiles.
     */
    public interface Interface {
        /**
         * GET /treeObjects/hasUnloadElements/{unloadableId} : 
         *
         * @param unloadableId  unloadableId (required)
         * @param dictClassName (required)
         * @return success (status code 200)
         *         or error in request, usually return an exception body (status code 400)
         *         or error on server (status code 500)
         * @throws Exception in case of an error
         */
        FindUnloadElementResultDto checkHasUnloadElements( @ApiParam(value = "unloadableId", required=true) @PathVariable("unloadableId") String unloadableId,  @NotNull @ApiParam(value = "", required = true) @Valid @RequestParam(value = "dictClassName", required = true) String dictClassName, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * POST /treeObjects/fetch-children-from-backend : Метод заполнения дерева(КС5)
         *
         * @param body       (optional)
         * @param parentType Тип родительского объекта, дочерние элементы которого нужно получить (optional)
         * @param parentId   Идентификатор родительского объекта, дочерние элементы которого нужно получить (optional)
         * @return success (status code 200)
         * @throws Exception in case of an error
         */
        List<TreeObjectDto> fetchChildrenFromBackEnd(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body, @ApiParam(value = "parent type") @Valid @RequestParam(value = "parentType", required = false) TreeObjectTypeDto parentType, @ApiParam(value = "parent id") @Valid @RequestParam(value = "parentId", required = false) String parentId, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * POST /treeObjects/find : get list of treeObjects
         *
         * @param body                     (optional)
         * @param offset                   offset from beginning (optional)
         * @param size                     number of elements for return (optional)
         * @param converterType            object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL) (optional)
         * @return success (status code 200)
         * @throws Exception in case of an error
         */
        List<TreeObjectDto> find(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body, @Min(0)@ApiParam(value = "offset from beginning" , allowableValues="") @Valid @RequestParam(value = "offset", required = false) Integer offset, @Min(0)@ApiParam(value = "number of elements for return" , allowableValues="") @Valid @RequestParam(value = "size", required = false) Integer size, @ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)" , allowableValues="SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * GET /treeObjects/findUsed : find used treeObject object for field by value
         *
         * @param field field for find used object (required)
         * @param value input value (optional)
         * @return success (status code 200)
         *         or error in request, usually return an exception body (status code 400)
         *         or error on server (status code 500)
         * @throws Exception in case of an error
         */
        List<TreeObjectDto> findUsed( @NotNull @ApiParam(value = "field for find used object", required = true) @Valid @RequestParam(value = "field", required = true) String field,  @ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * GET /treeObjects/find/virtualCashes/and/parents : get list of treeObjects
         *
         * @return success (status code 200)
         * @throws Exception in case of an error
         */
        List<TreeObjectDto> findVirtualCashesAndTheirParents(Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * POST /treeObjects/generate/{unloadableId} : 
         *
         * @param unloadableId unloadableId (required)
         * @param owner        owner (required)
         * @param body         body (optional)
         * @param endPointIds  endPointIds (optional)
         * @param tagIds       tagIds (optional)
         * @return success (status code 200)
         *         or error on server (status code 500)
         * @throws Exception in case of an error
         */
        List<DictGenerateDto> generateByDictionaryClasses( @ApiParam(value = "unloadableId", required=true) @PathVariable("unloadableId") String unloadableId,  @NotNull @ApiParam(value = "", required = true) @Valid @RequestParam(value = "owner", required = true) OwnerDto owner,  @ApiParam(value = "") @Valid @RequestBody(required = false) List<String> body, @ApiParam(value = "") @Valid @RequestParam(value = "endPointIds", required = false) List<String> endPointIds, @ApiParam(value = "") @Valid @RequestParam(value = "tagIds", required = false) List<String> tagIds, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * POST /treeObjects/get/id : get treeObject by id
         *
         * @param body (optional)
         * @return success (status code 200)
         *         or path not found, may be server started with errors (status code 404)
         *         or object with id not found on server (status code 406)
         *         or error on server (status code 500)
         * @throws Exception in case of an error
         */
        TreeObjectDto get( @ApiParam(value = "") @Valid @RequestBody(required = false) String body, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * GET /treeObjects/getCertificateById/{treeObjectId} : 
         *
         * @param treeObjectId id tree object (required)
         * @return success (status code 200)
         *         or error on server (status code 500)
         * @throws Exception in case of an error
         */
        PuppetCertificateStatusDto getCertificateById( @ApiParam(value = "id tree object", required=true) @PathVariable("treeObjectId") String treeObjectId, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * POST /treeObjects/get-child-count : Метод для получения количества дочерних элементов в дереве(КС5)
         *
         * @param body       (optional)
         * @return success (status code 200)
         * @throws Exception in case of an error
         */
        SimpleLongDto getChildCount(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * GET /treeObject/dictionaryInfo : 
         *
         * @param treeObjectId id tree object (required)
         * @param parentId     ID parent object (required)
         * @return success (status code 200)
         * @throws Exception in case of an error
         */
        StatusUnloadingDictionaryForShopsChildObjectDto getDictionaryInfo( @NotNull @ApiParam(value = "id tree object", required = true) @Valid @RequestParam(value = "treeObjectId", required = true) String treeObjectId,  @NotNull @ApiParam(value = "ID parent object", required = true) @Valid @RequestParam(value = "parentId", required = true) String parentId, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * GET /treeObject/dictionaryInfoShop : 
         *
         * @param objectId shop/mks id (required)
         * @return success (status code 200)
         * @throws Exception in case of an error
         */
        StatusUnloadingDictionaryForShopDto getDictionaryInfoShop( @NotNull @ApiParam(value = "shop/mks id", required = true) @Valid @RequestParam(value = "objectId", required = true) String objectId, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * POST /treeObjects/get-endpoints-count-with-category : Метод для получения количества элементов, на которые производится выгрузка, по определенной категории
         *
         * @param categoryId Id категории (optional)
         * @return success (status code 200)
         * @throws Exception in case of an error
         */
        SimpleLongDto getEndpointsCountWithCategory(@ApiParam(value = "category id") @Valid @RequestParam(value = "categoryId", required = false) String categoryId, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * GET /treeObject/groupTreeObjectCountByFinalStatusUnloadDict : получить количество и тип объектов, сгруппированных по статусам выгрузки справочников для использования в dashboard&#39;е
         *
         * @param typeObject Тип объекта для сбора данных о выгрузке продаж (required)
         * @return success (status code 200)
         *         or error on server (status code 500)
         * @throws Exception in case of an error
         */
        List<ChartElementWithExchangeStatusDto> getGroupTreeObjectCountByFinalStatusUnloadDict( @NotNull @ApiParam(value = "Тип объекта для сбора данных о выгрузке продаж", required = true) @Valid @RequestParam(value = "typeObject", required = true) TreeObjectTypeDto typeObject, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * GET /treeObject/salesInfo : 
         *
         * @param cashId id tree object (required)
         * @return success (status code 200)
         * @throws Exception in case of an error
         */
        StatusLoadingSalesDto getSalesInfo( @NotNull @ApiParam(value = "id tree object", required = true) @Valid @RequestParam(value = "cashId", required = true) String cashId, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * POST /treeObjects/groupUpdatePuppetConfig : 
         *
         * @param cashIds    (required)
         * @param objectType (required)
         * @return success (status code 200)
         *         or error on server (status code 500)
         * @throws Exception in case of an error
         */
        void groupUpdatePuppetConfig( @NotNull @ApiParam(value = "cash ids", required = true) @Valid @RequestParam(value = "cashIds", required = true) List<String> cashIds,  @NotNull @ApiParam(value = "object type", required = true) @Valid @RequestParam(value = "objectType", required = true) TreeObjectTypeDto objectType, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * POST /treeObjects/has-children : Метод проверки наличия дочерних элементов в дереве для элемента(КС5)
         *
         * @param parentType Тип родительского объекта, дочерние элементы которого нужно получить (optional)
         * @param parentId   Идентификатор родительского объекта, дочерние элементы которого нужно получить (optional)
         * @return success (status code 200)
         * @throws Exception in case of an error
         */
        SimpleBooleanDto hasChildren(@ApiParam(value = "parent type") @Valid @RequestParam(value = "parentType", required = false) TreeObjectTypeDto parentType, @ApiParam(value = "parent id") @Valid @RequestParam(value = "parentId", required = false) String parentId, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * POST /treeObjects/loadSales : 
         *
         * @param ids       (required)
         * @param dateStart (required)
         * @param dateEnd   (required)
         * @param user      (required)
         * @return unload (status code 200)
         *         or error on server (status code 500)
         * @throws Exception in case of an error
         */
        void loadSales(@NotNull @ApiParam(value = "", required = true) @Valid @RequestParam(value = "ids", required = true) List<String> ids, @DateTimeFormat(iso = DateTimeFormat.ISO.DATE_TIME) @NotNull @ApiParam(value = "", required = true) @Valid @RequestParam(value = "dateStart", required = true) Date dateStart, @DateTimeFormat(iso = DateTimeFormat.ISO.DATE_TIME) @NotNull @ApiParam(value = "", required = true) @Valid @RequestParam(value = "dateEnd", required = true) Date dateEnd, @NotNull @ApiParam(value = "", required = true) @Valid @RequestParam(value = "user", required = true) String user, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * POST /treeObjects/loadSalesFromMiddle : 
         *
         * @param middleId  (required)
         * @param dateStart (required)
         * @param dateEnd   (required)
         * @param user      (required)
         * @param shopId    (optional)
         * @param cashId    (optional)
         * @return load (status code 200)
         *         or error on server (status code 500)
         * @throws Exception in case of an error
         */
        void loadSalesFromMiddleServer(@NotNull @ApiParam(value = "", required = true) @Valid @RequestParam(value = "middleId", required = true) String middleId, @DateTimeFormat(iso = DateTimeFormat.ISO.DATE_TIME) @NotNull @ApiParam(value = "", required = true) @Valid @RequestParam(value = "dateStart", required = true) Date dateStart, @DateTimeFormat(iso = DateTimeFormat.ISO.DATE_TIME) @NotNull @ApiParam(value = "", required = true) @Valid @RequestParam(value = "dateEnd", required = true) Date dateEnd, @NotNull @ApiParam(value = "", required = true) @Valid @RequestParam(value = "user", required = true) String user, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "cashId", required = false) String cashId, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * POST /treeObjects/putToQueueRemoveSslTask : 
         *
         * @param body (optional)
         * @return success (status code 200)
         *         or error on server (status code 500)
         * @throws Exception in case of an error
         */
        void putToQueueRemoveSslTask(@ApiParam(value = "") @Valid @RequestBody(required = false) List<String> body, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * DELETE /treeObjects/removeSslCertificateFromClient/{treeObjectId} : 
         *
         * @param treeObjectId id tree object (required)
         * @return success (status code 200)
         *         or error on server (status code 500)
         * @throws Exception in case of an error
         */
        SimpleBooleanDto removeSslCertificateFromClient( @ApiParam(value = "id tree object", required=true) @PathVariable("treeObjectId") String treeObjectId, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * POST /treeObjects/revokePuppetCertificate/{treeObjectId} : 
         *
         * @param treeObjectId id tree object (required)
         * @return success (status code 200)
         *         or error on server (status code 500)
         * @throws Exception in case of an error
         */
        void revokePuppetCertificate( @ApiParam(value = "id tree object", required=true) @PathVariable("treeObjectId") String treeObjectId, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * POST /treeObjects/revokePuppetCertificates : 
         *
         * @param body (optional)
         * @return success (status code 200)
         *         or error on server (status code 500)
         * @throws Exception in case of an error
         */
        SimpleMapDto revokePuppetCertificates(@ApiParam(value = "") @Valid @RequestBody(required = false) List<String> body, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * POST /treeObjects/manage/exchange : 
         *
         * @param objectIds object id (required)
         * @return success (status code 200)
         * @throws Exception in case of an error
         */
        void startExchange(@NotNull @ApiParam(value = "object id", required = true) @Valid @RequestParam(value = "objectIds", required = true) List<String> objectIds, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * POST /treeObjects/unload : 
         *
         * @param body     (optional)
         * @param ids      (optional)
         * @param username (optional)
         * @return unload dictionary (status code 200)
         *         or error on server (status code 500)
         * @throws Exception in case of an error
         */
        void unloadDictionary(@ApiParam(value = "") @Valid @RequestBody(required = false) List<DirectoryWithUnloadingFullDto> body, @ApiParam(value = "") @Valid @RequestParam(value = "ids", required = false) List<String> ids, @ApiParam(value = "") @Valid @RequestParam(value = "username", required = false) String username, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * POST /treeObjects/unloadSales/byDates : unload sales to back office by date interval
         *
         * @param from    (required)
         * @param to      (required)
         * @param shopIds shop ids (optional)
         * @param cashIds cash ids (optional)
         * @return success (status code 200)
         * @throws Exception in case of an error
         */
        void unloadSalesByDates(@DateTimeFormat(iso = DateTimeFormat.ISO.DATE_TIME) @NotNull @ApiParam(value = "", required = true) @Valid @RequestParam(value = "from", required = true) Date from, @DateTimeFormat(iso = DateTimeFormat.ISO.DATE_TIME) @NotNull @ApiParam(value = "", required = true) @Valid @RequestParam(value = "to", required = true) Date to, @ApiParam(value = "shop ids") @Valid @RequestParam(value = "shopIds", required = false) List<String> shopIds, @ApiParam(value = "cash ids") @Valid @RequestParam(value = "cashIds", required = false) List<String> cashIds, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * POST /treeObjects/unloadSales/ByShifts : unload sales to back office by shifts id
         *
         * @param body   (optional)
         * @param cashId cash id (optional)
         * @param shopId shop id (optional)
         * @return success (status code 200)
         * @throws Exception in case of an error
         */
        void unloadSalesByShifts(@ApiParam(value = "") @Valid @RequestBody(required = false) List<Integer> body, @ApiParam(value = "cash id") @Valid @RequestParam(value = "cashId", required = false) String cashId, @ApiParam(value = "shop id") @Valid @RequestParam(value = "shopId", required = false) String shopId, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * POST /treeObjects/updatePuppetConfig : 
         *
         * @param cashId     cash id (required)
         * @param objectType object type (required)
         * @return success (status code 200)
         *         or error on server (status code 500)
         * @throws Exception in case of an error
         */
        SimpleBooleanDto updatePuppetConfig( @NotNull @ApiParam(value = "cash id", required = true) @Valid @RequestParam(value = "cashId", required = true) String cashId,  @NotNull @ApiParam(value = "object type", required = true) @Valid @RequestParam(value = "objectType", required = true) TreeObjectTypeDto objectType, Authentication principal, HttpServletRequest request) throws Exception;

    }

    /**
     * Target of every call that passes the access check. Spring injects a bean of type Interface
     * here, and no handler calls it before its role decision is made.
     */
    @Autowired
    private Interface api;

    /**
     * First source for the caller's WebUser, looked up by principal name. The qualifier selects
     * the bean named webUserRepositoryOriginal among the beans of this type.
     */
    @Autowired
    @Qualifier("webUserRepositoryOriginal")
    private WebUserRepository webUserRepository;

    /**
     * Second source for the caller's WebUser, consulted only when webUserRepository returns null
     * and the current settings report isEnableActiveDirectoryAuth as true. The qualifier selects
     * the bean named activeDirectoryUserRepositoryOriginal.
     */
    @Autowired
    @Qualifier("activeDirectoryUserRepositoryOriginal")
    private ActiveDirectoryUserRepository activeDirectoryUserRepository;

    /**
     * Read through getCurrent() inside each allowed call that has a non-empty principal name, so
     * the fallback decision follows the settings object current at that moment. This class does
     * not keep a copy of the flag.
     */
    @Autowired
    private SettingsHolder settings;

    /**
     * Handles GET /v2/treeObjects/hasUnloadElements/{unloadableId} with a required dictClassName
     * query parameter and returns the delegate's FindUnloadElementResultDto as JSON. Only
     * ROLE_ADMIN_CONTROL_CENTER is accepted, and no write role is checked afterwards, so holding
     * that one authority is enough.
     */
    @ApiOperation(value = "", nickname = "checkHasUnloadElements", notes = "", response = FindUnloadElementResultDto.class, authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = FindUnloadElementResultDto.class),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/treeObjects/hasUnloadElements/{unloadableId}",
        produces = { "application/json" }, 
        method = RequestMethod.GET)
    @ResponseBody
    public FindUnloadElementResultDto checkHasUnloadElements( @ApiParam(value = "unloadableId",required=true) @PathVariable("unloadableId") String unloadableId,  @NotNull @ApiParam(value = "", required = true) @Valid @RequestParam(value = "dictClassName", required = true) String dictClassName , Authentication principal, HttpServletRequest request) throws Exception {
        // Holding any single role in this set grants access. The set is built fresh and immutable
        // on every call, so adding a role means editing this line. An empty set would mean open
        // access, as the next test shows.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");

        // The caller's granted authorities, compared below against each accepted role name.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        // Access starts out denied; only the empty-set branch or a matching role can switch it on.
        boolean isAccess = false;
        
        // With an empty role set, every caller passes this stage. Here the set has one entry, so
        // the branch is not taken and the decision rests on the loop.
        if(CollectionUtils.isEmpty(listRoles)){
            log.trace("checkHasUnloadElements method does not require user rights");
            isAccess = true;
        }

        // The loop does not stop at the first match. A caller holding several accepted roles sets
        // the flag and logs once per match, which changes the trace output but not the outcome.
        for (String role: listRoles){
            // Matching relies on SimpleGrantedAuthority equality, which compares the exact role
            // string, prefix and case included. ROLE_ADMIN_CONTROL_CENTER matches, but
            // admin_control_center does not.
            if (authorities.contains(new SimpleGrantedAuthority(role))){
                log.trace("User "+ principal.getName() +" has permissions to the checkHasUnloadElements method");
                isAccess = true;
            }
        }

        // Only admitted callers reach the user lookup and the delegate, so a refusal costs no
        // repository access.
        if(isAccess){
            // When the principal name is empty, both lookups and setRestAuth are skipped, and the
            // delegate runs without this handler having called setRestAuth for the request.
            if (principal !=null && StringUtils.isNotEmpty(principal.getName())) {
                // The principal name is the lookup key in the local user store; a null result
                // means there is no local record.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // Falls back only when the local lookup missed and the current settings enable the
                // directory flag. With the flag off, a missing local user simply stays null.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    // The second repository is queried with the same principal name, and its
                    // result replaces the null from the first lookup.
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }

                // Runs even when both lookups returned null, so setRestAuth may receive null. It
                // is called before the delegate, so whatever it records is already in place during
                // that call.
                ApiUtils.setRestAuth(webUser);
            }
            // The path variable and query parameter are forwarded as bound, together with the same
            // Authentication and request. The delegate's result becomes the JSON response body.
            return api.checkHasUnloadElements(unloadableId, dictClassName, principal, request);
        } else {
            // Reached when no accepted role matched. The message names the principal and the
            // method, and the delegate is never called on this path.
            throw new AccessDeniedException("User "+ principal.getName() +" has no permissions to the checkHasUnloadElements method");
        }
    }

    /**
     * Handles POST /v2/treeObjects/fetch-children-from-backend, consuming and producing JSON. The
     * body, parentType and parentId are all optional, so an admitted request carrying none of them
     * reaches the delegate with three nulls.
     */
    @ApiOperation(value = "", nickname = "fetchChildrenFromBackEnd", notes = "Метод заполнения дерева(КС5)", response = TreeObjectDto.class, responseContainer = "array", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = TreeObjectDto.class, responseContainer = "array") })
    @RequestMapping(value = "/treeObjects/fetch-children-from-backend",
        produces = { "application/json" }, 
        consumes = { "application/json" }, 
        method = RequestMethod.POST)
    @ResponseBody
    public List<TreeObjectDto> fetchChildrenFromBackEnd(@ApiParam(value = "") @Valid @RequestBody(required = false)  FilteredRequestDto body,  @ApiParam(value = "parent type")  @Valid @RequestParam(value = "parentType", required = false) TreeObjectTypeDto parentType,  @ApiParam(value = "parent id")  @Valid @RequestParam(value = "parentId", required = false) String parentId , Authentication principal, HttpServletRequest request) throws Exception {
        // Same single accepted role as checkHasUnloadElements, with no write-role stage after the
        // loop.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");

        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        
        // Not taken for this handler, because the set holds one role.
        if(CollectionUtils.isEmpty(listRoles)){
            log.trace("fetchChildrenFromBackEnd method does not require user rights");
            isAccess = true;
        }

        for (String role: listRoles){
            // For example, a caller holding only ROLE_CASH_ACCESS matches nothing here, keeps
            // isAccess false, and gets the AccessDeniedException below.
            if (authorities.contains(new SimpleGrantedAuthority(role))){
                log.trace("User "+ principal.getName() +" has permissions to the fetchChildrenFromBackEnd method");
                isAccess = true;
            }
        }

        if(isAccess){
            // The user is resolved and registered before delegation, so the delegate sees the same
            // state as in every other handler.
            if (principal !=null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }

                ApiUtils.setRestAuth(webUser);
            }
            // Spring has already converted parentType to TreeObjectTypeDto before this method
            // runs. An unconvertible value fails binding, and this handler is not entered at all.
            return api.fetchChildrenFromBackEnd(body, parentType, parentId, principal, request);
        } else {
            // The refusal message is built from the principal name; the delegate is not invoked.
            throw new AccessDeniedException("User "+ principal.getName() +" has no permissions to the fetchChildrenFromBackEnd method");
        }
    }

    /**
     * Handles POST /v2/treeObjects/find with an optional JSON filter body and optional offset,
     * size and converterType query parameters, returning a JSON array of TreeObjectDto. Access
     * requires ROLE_ADMIN_CONTROL_CENTER only.
     */
    @ApiOperation(value = "get list of treeObjects", nickname = "find", notes = "", response = TreeObjectDto.class, responseContainer = "array", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = TreeObjectDto.class, responseContainer = "array") })
    @RequestMapping(value = "/treeObjects/find",
        produces = { "application/json" }, 
        consumes = { "application/json" }, 
        method = RequestMethod.POST)
    @ResponseBody
    public List<TreeObjectDto> find(@ApiParam(value = "") @Valid @RequestBody(required = false)  FilteredRequestDto body, @Min(0)@ApiParam(value = "offset from beginning" , allowableValues="")  @Valid @RequestParam(value = "offset", required = false) Integer offset, @Min(0)@ApiParam(value = "number of elements for return" , allowableValues="")  @Valid @RequestParam(value = "size", required = false) Integer size, @ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)" , allowableValues="SHORT, PLAIN, EXTENDED, FULL")  @Valid @RequestParam(value = "converterType", required = false) String converterType , Authentication principal, HttpServletRequest request) throws Exception {
        // One accepted role; there is no write-role stage, so a read-only administrator holding
        // this role is admitted.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");

        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        // Stays false unless the loop below finds the caller's ROLE_ADMIN_CONTROL_CENTER
        // authority.
        boolean isAccess = false;
        
        if(CollectionUtils.isEmpty(listRoles)){
            log.trace("find method does not require user rights");
            isAccess = true;
        }

        // With a one-element set, this loop runs exactly once and performs a single containment
        // test.
        for (String role: listRoles){
            if (authorities.contains(new SimpleGrantedAuthority(role))){
                log.trace("User "+ principal.getName() +" has permissions to the find method");
                isAccess = true;
            }
        }

        // Allowed callers continue to user resolution; everyone else falls through to the
        // exception.
        if(isAccess){
            if (principal !=null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }

                ApiUtils.setRestAuth(webUser);
            }
            // offset and size carry @Min(0) and are Integer, so an omitted value reaches the
            // delegate as null rather than 0. converterType is documented as SHORT, PLAIN,
            // EXTENDED or FULL, but it is forwarded as a raw string without being checked here.
            return api.find(body, offset, size, converterType, principal, request);
        } else {
            // Thrown for any caller lacking ROLE_ADMIN_CONTROL_CENTER, whatever else they hold.
            throw new AccessDeniedException("User "+ principal.getName() +" has no permissions to the find method");
        }
    }

    /**
     * Handles GET /v2/treeObjects/findUsed with a required field and an optional value. This is
     * the only handler here whose accepted-role set is empty and which has no write-role stage, so
     * every caller that reaches it with an Authentication is admitted.
     */
    @ApiOperation(value = "find used treeObject object for field by value", nickname = "findUsed", notes = "", response = TreeObjectDto.class, responseContainer = "array", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = TreeObjectDto.class, responseContainer = "array"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/treeObjects/findUsed",
        produces = { "application/json" }, 
        method = RequestMethod.GET)
    @ResponseBody
    public List<TreeObjectDto> findUsed( @NotNull @ApiParam(value = "field for find used object", required = true) @Valid @RequestParam(value = "field", required = true) String field,  @ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value , Authentication principal, HttpServletRequest request) throws Exception {
        // The set is empty, so the isEmpty test below grants access and the loop runs zero times.
        Set<String> listRoles = ImmutableSet.of();

        // Fetched as in the other handlers, but with no roles listed, these authorities play no
        // part in this method's decision.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        
        // This branch is the one that admits callers here, and it logs that no rights are
        // required.
        if(CollectionUtils.isEmpty(listRoles)){
            log.trace("findUsed method does not require user rights");
            isAccess = true;
        }

        // With an empty set, the body never executes, so the per-role trace line is never written
        // for this method.
        for (String role: listRoles){
            if (authorities.contains(new SimpleGrantedAuthority(role))){
                log.trace("User "+ principal.getName() +" has permissions to the findUsed method");
                isAccess = true;
            }
        }

        // Always true at this point for this method, since the empty-set branch already set the
        // flag.
        if(isAccess){
            if (principal !=null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }

                ApiUtils.setRestAuth(webUser);
            }
            // field is required, so a request without it is rejected during binding before this
            // method runs. value is optional and may be forwarded as null.
            return api.findUsed(field, value, principal, request);
        } else {
            // Never reached for this method, because the empty role set always admits the caller.
            throw new AccessDeniedException("User "+ principal.getName() +" has no permissions to the findUsed method");
        }
    }

    /**
     * Handles GET /v2/treeObjects/find/virtualCashes/and/parents. It takes no body or query
     * parameters, so only the principal and the request are forwarded. Access requires
     * ROLE_ADMIN_CONTROL_CENTER.
     */
    @ApiOperation(value = "get list of treeObjects", nickname = "findVirtualCashesAndTheirParents", notes = "", response = TreeObjectDto.class, responseContainer = "array", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = TreeObjectDto.class, responseContainer = "array") })
    @RequestMapping(value = "/treeObjects/find/virtualCashes/and/parents",
        produces = { "application/json" }, 
        method = RequestMethod.GET)
    @ResponseBody
    public List<TreeObjectDto> findVirtualCashesAndTheirParents( Authentication principal, HttpServletRequest request) throws Exception {
        // One accepted role and no write stage, the same rule as find.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");

        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        
        if(CollectionUtils.isEmpty(listRoles)){
            log.trace("findVirtualCashesAndTheirParents method does not require user rights");
            isAccess = true;
        }

        for (String role: listRoles){
            // A caller whose authorities include ROLE_ADMIN_CONTROL_CENTER flips the flag here.
            // Any other authority string leaves it false.
            if (authorities.contains(new SimpleGrantedAuthority(role))){
                log.trace("User "+ principal.getName() +" has permissions to the findVirtualCashesAndTheirParents method");
                isAccess = true;
            }
        }

        if(isAccess){
            if (principal !=null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }

                ApiUtils.setRestAuth(webUser);
            }
            // Nothing but the caller context is passed, and the returned list is sent back as a
            // JSON array.
            return api.findVirtualCashesAndTheirParents(principal, request);
        } else {
            // Refusal for callers without the control-center role.
            throw new AccessDeniedException("User "+ principal.getName() +" has no permissions to the findVirtualCashesAndTheirParents method");
        }
    }

    /**
     * Handles POST /v2/treeObjects/generate/{unloadableId} with a required owner, an optional JSON
     * list body, and optional endPointIds and tagIds. Access needs ROLE_ADMIN_CONTROL_CENTER or
     * ROLE_CASH_ACCESS and, in addition, ROLE_MANAGE_CASHES.
     */
    @ApiOperation(value = "", nickname = "generateByDictionaryClasses", notes = "", response = DictGenerateDto.class, responseContainer = "array", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = DictGenerateDto.class, responseContainer = "array"),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/treeObjects/generate/{unloadableId}",
        produces = { "application/json" }, 
        consumes = { "application/json" }, 
        method = RequestMethod.POST)
    @ResponseBody
    public List<DictGenerateDto> generateByDictionaryClasses( @ApiParam(value = "unloadableId",required=true) @PathVariable("unloadableId") String unloadableId,  @NotNull @ApiParam(value = "", required = true) @Valid @RequestParam(value = "owner", required = true) OwnerDto owner, @ApiParam(value = "") @Valid @RequestBody(required = false)  List<String> body, @ApiParam(value = "")  @Valid @RequestParam(value = "endPointIds", required = false) List<String> endPointIds, @ApiParam(value = "")  @Valid @RequestParam(value = "tagIds", required = false) List<String> tagIds , Authentication principal, HttpServletRequest request) throws Exception {
        // Either of these two roles satisfies the first stage. The write stage below is a
        // separate, additional requirement.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER", "ROLE_CASH_ACCESS");

        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        
        if(CollectionUtils.isEmpty(listRoles)){
            log.trace("generateByDictionaryClasses method does not require user rights");
            isAccess = true;
        }

        // For example, a caller with ROLE_CASH_ACCESS and ROLE_ADMIN_CONTROL_CENTER matches twice,
        // writes two trace lines, and ends with isAccess true before the write stage.
        for (String role: listRoles){
            if (authorities.contains(new SimpleGrantedAuthority(role))){
                log.trace("User "+ principal.getName() +" has permissions to the generateByDictionaryClasses method");
                isAccess = true;
            }
        }
        // Second stage: a write role that must be held on top of the first stage. A caller with
        // ROLE_CASH_ACCESS alone passes the loop but is turned back here, while ROLE_CASH_ACCESS
        // plus ROLE_MANAGE_CASHES goes through.
        String roleWriteAccess = "ROLE_MANAGE_CASHES";
        // This test runs after the loop and can only clear the flag, never set it. Holding
        // ROLE_MANAGE_CASHES without an accepted role therefore still ends in denial.
        if(!authorities.contains(new SimpleGrantedAuthority(roleWriteAccess))){
            log.trace("User "+ principal.getName() + " can't use generateByDictionaryClasses method because don't have write access");
            // Overrides any grant from above. The exception thrown later carries the generic
            // no-permissions message, so this trace line is the only record that the missing write
            // role caused the refusal.
            isAccess = false;
        }

        // True only when both stages succeeded.
        if(isAccess){
            if (principal !=null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }

                ApiUtils.setRestAuth(webUser);
            }
            // The optional lists arrive as null when omitted and are forwarded unchanged,
            // alongside the required unloadableId and owner. The delegate's list becomes the JSON
            // response.
            return api.generateByDictionaryClasses(unloadableId, owner, body, endPointIds, tagIds, principal, request);
        } else {
            // Covers both refusal causes, a missing accepted role or a missing write role, with
            // the same message.
            throw new AccessDeniedException("User "+ principal.getName() +" has no permissions to the generateByDictionaryClasses method");
        }
    }

    /**
     * Handles POST /v2/treeObjects/get/id, consuming text/plain. The raw request body string
     * carries the requested id and is handed to the delegate as is. Access requires
     * ROLE_ADMIN_CONTROL_CENTER only.
     */
    @ApiOperation(value = "get treeObject by id", nickname = "get", notes = "", response = TreeObjectDto.class, authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = TreeObjectDto.class),
        @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        @ApiResponse(code = 406, message = "object with id not found on server"),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/treeObjects/get/id",
        produces = { "application/json" }, 
        consumes = { "text/plain" }, 
        method = RequestMethod.POST)
    @ResponseBody
    public TreeObjectDto get( @ApiParam(value = "") @Valid @RequestBody(required = false)  String body , Authentication principal, HttpServletRequest request) throws Exception {
        // One accepted role and no write stage.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");

        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        
        if(CollectionUtils.isEmpty(listRoles)){
            log.trace("get method does not require user rights");
            isAccess = true;
        }

        // A single containment test decides access for this read endpoint.
        for (String role: listRoles){
            if (authorities.contains(new SimpleGrantedAuthority(role))){
                log.trace("User "+ principal.getName() +" has permissions to the get method");
                isAccess = true;
            }
        }

        if(isAccess){
            if (principal !=null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }

                ApiUtils.setRestAuth(webUser);
            }
            // The body is optional, so a request with no content reaches the delegate with a null
            // string rather than an empty one being substituted here.
            return api.get(body, principal, request);
        } else {
            // Callers without the control-center role are refused before the body is looked at.
            throw new AccessDeniedException("User "+ principal.getName() +" has no permissions to the get method");
        }
    }

    /**
     * Handles GET /v2/treeObjects/getCertificateById/{treeObjectId}. Although it is mapped to GET,
     * it is write-gated: the caller needs one of three admin roles and also ROLE_MANAGE_CASHES.
     */
    @ApiOperation(value = "", nickname = "getCertificateById", notes = "", response = PuppetCertificateStatusDto.class, authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = PuppetCertificateStatusDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/treeObjects/getCertificateById/{treeObjectId}",
        produces = { "application/json" }, 
        method = RequestMethod.GET)
    @ResponseBody
    public PuppetCertificateStatusDto getCertificateById( @ApiParam(value = "id tree object",required=true) @PathVariable("treeObjectId") String treeObjectId , Authentication principal, HttpServletRequest request) throws Exception {
        // Any one of these three roles passes the first stage; for example,
        // ROLE_ADMIN_PUPPET_OBJECT alone is enough before the write check.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_PUPPET_CLASS", "ROLE_ADMIN_PUPPET_OBJECT", "ROLE_ADMIN_CONTROL_CENTER");

        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        
        if(CollectionUtils.isEmpty(listRoles)){
            log.trace("getCertificateById method does not require user rights");
            isAccess = true;
        }

        // Loops over all three names, so a caller holding all three logs three trace lines.
        for (String role: listRoles){
            if (authorities.contains(new SimpleGrantedAuthority(role))){
                log.trace("User "+ principal.getName() +" has permissions to the getCertificateById method");
                isAccess = true;
            }
        }
        // Same write role as the other gated handlers.
        String roleWriteAccess = "ROLE_MANAGE_CASHES";
        // A caller with ROLE_ADMIN_CONTROL_CENTER but without ROLE_MANAGE_CASHES is refused here,
        // even though this handler is mapped to GET.
        if(!authorities.contains(new SimpleGrantedAuthority(roleWriteAccess))){
            log.trace("User "+ principal.getName() + " can't use getCertificateById method because don't have write access");
            isAccess = false;
        }

        if(isAccess){
            if (principal !=null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }

                ApiUtils.setRestAuth(webUser);
            }
            // treeObjectId comes from the path and is forwarded unchanged. The returned
            // PuppetCertificateStatusDto is serialized as JSON.
            return api.getCertificateById(treeObjectId, principal, request);
        } else {
            // Thrown when either stage failed.
            throw new AccessDeniedException("User "+ principal.getName() +" has no permissions to the getCertificateById method");
        }
    }

    /**
     * Handles POST /v2/treeObjects/get-child-count with an optional JSON filter body, returning
     * the delegate's count wrapped in SimpleLongDto. Access requires ROLE_ADMIN_CONTROL_CENTER
     * only.
     */
    @ApiOperation(value = "", nickname = "getChildCount", notes = "Метод для получения количества дочерних элементов в дереве(КС5)", response = SimpleLongDto.class, authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = SimpleLongDto.class) })
    @RequestMapping(value = "/treeObjects/get-child-count",
        produces = { "application/json" }, 
        consumes = { "application/json" }, 
        method = RequestMethod.POST)
    @ResponseBody
    public SimpleLongDto getChildCount(@ApiParam(value = "") @Valid @RequestBody(required = false)  FilteredRequestDto body , Authentication principal, HttpServletRequest request) throws Exception {
        // One accepted role, shared with the other tree-navigation handlers
        // fetchChildrenFromBackEnd and hasChildren.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");

        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        
        if(CollectionUtils.isEmpty(listRoles)){
            log.trace("getChildCount method does not require user rights");
            isAccess = true;
        }

        for (String role: listRoles){
            if (authorities.contains(new SimpleGrantedAuthority(role))){
                log.trace("User "+ principal.getName() +" has permissions to the getChildCount method");
                isAccess = true;
            }
        }

        // No write stage here, so the loop's result is final.
        if(isAccess){
            if (principal !=null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }

                ApiUtils.setRestAuth(webUser);
            }
            // A missing body is forwarded as a null FilteredRequestDto.
            return api.getChildCount(body, principal, request);
        } else {
            // Refusal for callers without the control-center role.
            throw new AccessDeniedException("User "+ principal.getName() +" has no permissions to the getChildCount method");
        }
    }

    /**
     * Handles GET /v2/treeObject/dictionaryInfo under the singular prefix, with required
     * treeObjectId and parentId query parameters. It returns
     * StatusUnloadingDictionaryForShopsChildObjectDto and requires ROLE_ADMIN_CONTROL_CENTER.
     */
    @ApiOperation(value = "", nickname = "getDictionaryInfo", notes = "", response = StatusUnloadingDictionaryForShopsChildObjectDto.class, authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = StatusUnloadingDictionaryForShopsChildObjectDto.class) })
    @RequestMapping(value = "/treeObject/dictionaryInfo",
        produces = { "application/json" }, 
        method = RequestMethod.GET)
    @ResponseBody
    public StatusUnloadingDictionaryForShopsChildObjectDto getDictionaryInfo( @NotNull @ApiParam(value = "id tree object", required = true) @Valid @RequestParam(value = "treeObjectId", required = true) String treeObjectId,  @NotNull @ApiParam(value = "ID parent object", required = true) @Valid @RequestParam(value = "parentId", required = true) String parentId , Authentication principal, HttpServletRequest request) throws Exception {
        // One accepted role and no write stage.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");

        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        
        if(CollectionUtils.isEmpty(listRoles)){
            log.trace("getDictionaryInfo method does not require user rights");
            isAccess = true;
        }

        // Runs once for the single role. A match is the only way access is granted here.
        for (String role: listRoles){
            if (authorities.contains(new SimpleGrantedAuthority(role))){
                log.trace("User "+ principal.getName() +" has permissions to the getDictionaryInfo method");
                isAccess = true;
            }
        }

        if(isAccess){
            if (principal !=null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }

                ApiUtils.setRestAuth(webUser);
            }
            // Both ids are required, so a request missing either is rejected during binding before
            // this method runs. The values are forwarded in the order treeObjectId, parentId.
            return api.getDictionaryInfo(treeObjectId, parentId, principal, request);
        } else {
            // Thrown for callers without the control-center role.
            throw new AccessDeniedException("User "+ principal.getName() +" has no permissions to the getDictionaryInfo method");
        }
    }

    /**
     * Handles GET /v2/treeObject/dictionaryInfoShop under the singular prefix, with a required
     * objectId. It returns StatusUnloadingDictionaryForShopDto and requires
     * ROLE_ADMIN_CONTROL_CENTER.
     */
    @ApiOperation(value = "", nickname = "getDictionaryInfoShop", notes = "", response = StatusUnloadingDictionaryForShopDto.class, authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = StatusUnloadingDictionaryForShopDto.class) })
    @RequestMapping(value = "/treeObject/dictionaryInfoShop",
        produces = { "application/json" }, 
        method = RequestMethod.GET)
    @ResponseBody
    public StatusUnloadingDictionaryForShopDto getDictionaryInfoShop( @NotNull @ApiParam(value = "shop/mks id", required = true) @Valid @RequestParam(value = "objectId", required = true) String objectId , Authentication principal, HttpServletRequest request) throws Exception {
        // One accepted role and no write stage, the same rule as getDictionaryInfo.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");

        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        
        if(CollectionUtils.isEmpty(listRoles)){
            log.trace("getDictionaryInfoShop method does not require user rights");
            isAccess = true;
        }

        for (String role: listRoles){
            if (authorities.contains(new SimpleGrantedAuthority(role))){
                log.trace("User "+ principal.getName() +" has permissions to the getDictionaryInfoShop method");
                isAccess = true;
            }
        }

        // Only the role loop can make this true for this method.
        if(isAccess){
            if (principal !=null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }

                ApiUtils.setRestAuth(webUser);
            }
            // objectId is forwarded as received; no parsing or checks happen in this handler.
            return api.getDictionaryInfoShop(objectId, principal, request);
        } else {
            // Refusal message naming getDictionaryInfoShop.
            throw new AccessDeniedException("User "+ principal.getName() +" has no permissions to the getDictionaryInfoShop method");
        }
    }

    /**
     * Handles POST /v2/treeObjects/get-endpoints-count-with-category, taking only an optional
     * categoryId query parameter and no body. It returns the delegate's count in SimpleLongDto and
     * requires ROLE_ADMIN_CONTROL_CENTER.
     */
    @ApiOperation(value = "", nickname = "getEndpointsCountWithCategory", notes = "Метод для получения количества элементов, на которые производится выгрузка, по определенной категории", response = SimpleLongDto.class, authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = SimpleLongDto.class) })
    @RequestMapping(value = "/treeObjects/get-endpoints-count-with-category",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    @ResponseBody
    public SimpleLongDto getEndpointsCountWithCategory(@ApiParam(value = "category id")  @Valid @RequestParam(value = "categoryId", required = false) String categoryId , Authentication principal, HttpServletRequest request) throws Exception {
        // One accepted role and no write stage.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");

        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        
        if(CollectionUtils.isEmpty(listRoles)){
            log.trace("getEndpointsCountWithCategory method does not require user rights");
            isAccess = true;
        }

        for (String role: listRoles){
            if (authorities.contains(new SimpleGrantedAuthority(role))){
                log.trace("User "+ principal.getName() +" has permissions to the getEndpointsCountWithCategory method");
                isAccess = true;
            }
        }

        // Admitted callers proceed, and the count itself is computed entirely by the delegate.
        if(isAccess){
            if (principal !=null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }

                ApiUtils.setRestAuth(webUser);
            }
            // An omitted categoryId is forwarded as null; this handler substitutes no default.
            return api.getEndpointsCountWithCategory(categoryId, principal, request);
        } else {
            // Thrown for callers without the control-center role.
            throw new AccessDeniedException("User "+ principal.getName() +" has no permissions to the getEndpointsCountWithCategory method");
        }
    }

    /**
     * Handles GET /v2/treeObject/groupTreeObjectCountByFinalStatusUnloadDict under the singular
     * prefix. A required typeObject is bound to TreeObjectTypeDto, and the delegate's list of
     * ChartElementWithExchangeStatusDto is returned. Access requires ROLE_ADMIN_CONTROL_CENTER.
     */
    @ApiOperation(value = "", nickname = "getGroupTreeObjectCountByFinalStatusUnloadDict", notes = "получить количество и тип объектов, сгруппированных по статусам выгрузки справочников для использования в dashboard'е", response = ChartElementWithExchangeStatusDto.class, responseContainer = "array", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = ChartElementWithExchangeStatusDto.class, responseContainer = "array"),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/treeObject/groupTreeObjectCountByFinalStatusUnloadDict",
        produces = { "application/json" }, 
        method = RequestMethod.GET)
    @ResponseBody
    public List<ChartElementWithExchangeStatusDto> getGroupTreeObjectCountByFinalStatusUnloadDict( @NotNull @ApiParam(value = "Тип объекта для сбора данных о выгрузке продаж", required = true) @Valid @RequestParam(value = "typeObject", required = true) TreeObjectTypeDto typeObject , Authentication principal, HttpServletRequest request) throws Exception {
        // One accepted role and no write stage.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");

        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        
        if(CollectionUtils.isEmpty(listRoles)){
            log.trace("getGroupTreeObjectCountByFinalStatusUnloadDict method does not require user rights");
            isAccess = true;
        }

        for (String role: listRoles){
            // A value that does not convert to TreeObjectTypeDto never gets this far, because
            // binding fails before the method body runs.
            if (authorities.contains(new SimpleGrantedAuthority(role))){
                log.trace("User "+ principal.getName() +" has permissions to the getGroupTreeObjectCountByFinalStatusUnloadDict method");
                isAccess = true;
            }
        }

        if(isAccess){
            if (principal !=null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }

                ApiUtils.setRestAuth(webUser);
            }
            // The bound enum-like value is forwarded unchanged, and the resulting list is sent as
            // a JSON array.
            return api.getGroupTreeObjectCountByFinalStatusUnloadDict(typeObject, principal, request);
        } else {
            // Refusal for callers without the control-center role.
            throw new AccessDeniedException("User "+ principal.getName() +" has no permissions to the getGroupTreeObjectCountByFinalStatusUnloadDict method");
        }
    }

    /**
     * Handles GET /v2/treeObject/salesInfo under the singular prefix, with a required cashId,
     * returning StatusLoadingSalesDto. Access requires ROLE_ADMIN_CONTROL_CENTER.
     */
    @ApiOperation(value = "", nickname = "getSalesInfo", notes = "", response = StatusLoadingSalesDto.class, authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = StatusLoadingSalesDto.class) })
    @RequestMapping(value = "/treeObject/salesInfo",
        produces = { "application/json" }, 
        method = RequestMethod.GET)
    @ResponseBody
    public StatusLoadingSalesDto getSalesInfo( @NotNull @ApiParam(value = "id tree object", required = true) @Valid @RequestParam(value = "cashId", required = true) String cashId , Authentication principal, HttpServletRequest request) throws Exception {
        // One accepted role and no write stage.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");

        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        
        if(CollectionUtils.isEmpty(listRoles)){
            log.trace("getSalesInfo method does not require user rights");
            isAccess = true;
        }

        for (String role: listRoles){
            if (authorities.contains(new SimpleGrantedAuthority(role))){
                log.trace("User "+ principal.getName() +" has permissions to the getSalesInfo method");
                isAccess = true;
            }
        }

        // Only a matching role admits the caller here.
        if(isAccess){
            if (principal !=null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }

                ApiUtils.setRestAuth(webUser);
            }
            // cashId is required, so an absent value is rejected during binding, and the delegate
            // always receives a non-null string from this handler.
            return api.getSalesInfo(cashId, principal, request);
        } else {
            // Thrown for callers without the control-center role.
            throw new AccessDeniedException("User "+ principal.getName() +" has no permissions to the getSalesInfo method");
        }
    }

    /**
     * Handles POST /v2/treeObjects/groupUpdatePuppetConfig with a required cashIds list and
     * objectType, both taken from the query string. It returns nothing. With an empty
     * accepted-role set and a write stage, ROLE_MANAGE_CASHES is in effect the sole requirement.
     */
    @ApiOperation(value = "", nickname = "groupUpdatePuppetConfig", notes = "", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success"),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/treeObjects/groupUpdatePuppetConfig",
        method = RequestMethod.POST)
    @ResponseBody
    public void groupUpdatePuppetConfig( @NotNull @ApiParam(value = "cash ids", required = true) @Valid @RequestParam(value = "cashIds", required = true) List<String> cashIds,  @NotNull @ApiParam(value = "object type", required = true) @Valid @RequestParam(value = "objectType", required = true) TreeObjectTypeDto objectType , Authentication principal, HttpServletRequest request) throws Exception {
        // Empty, so the first stage admits every caller and the write role below decides alone.
        Set<String> listRoles = ImmutableSet.of();

        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        
        // This branch sets the flag for everyone; the loop that follows iterates nothing.
        if(CollectionUtils.isEmpty(listRoles)){
            log.trace("groupUpdatePuppetConfig method does not require user rights");
            isAccess = true;
        }

        for (String role: listRoles){
            if (authorities.contains(new SimpleGrantedAuthority(role))){
                log.trace("User "+ principal.getName() +" has permissions to the groupUpdatePuppetConfig method");
                isAccess = true;
            }
        }
        // A caller holding only ROLE_MANAGE_CASHES is allowed here, while one holding only
        // ROLE_ADMIN_CONTROL_CENTER is refused. That is the reverse of handlers such as
        // startExchange.
        String roleWriteAccess = "ROLE_MANAGE_CASHES";
        if(!authorities.contains(new SimpleGrantedAuthority(roleWriteAccess))){
            log.trace("User "+ principal.getName() + " can't use groupUpdatePuppetConfig method because don't have write access");
            // The only way a caller is refused by this method.
            isAccess = false;
        }

        if(isAccess){
            if (principal !=null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }

                ApiUtils.setRestAuth(webUser);
            }
            // The list and type are forwarded unchanged. The handler returns no value, so the
            // delegate can report a problem to the client only by throwing.
            api.groupUpdatePuppetConfig(cashIds, objectType, principal, request);
        } else {
            // Thrown only when ROLE_MANAGE_CASHES is absent, though the message does not say so.
            throw new AccessDeniedException("User "+ principal.getName() +" has no permissions to the groupUpdatePuppetConfig method");
        }
    }

    /**
     * Handles POST /v2/treeObjects/has-children with optional parentType and parentId query
     * parameters and no body, returning SimpleBooleanDto. Access requires
     * ROLE_ADMIN_CONTROL_CENTER.
     */
    @ApiOperation(value = "", nickname = "hasChildren", notes = "Метод проверки наличия дочерних элементов в дереве для элемента(КС5)", response = SimpleBooleanDto.class, authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = SimpleBooleanDto.class) })
    @RequestMapping(value = "/treeObjects/has-children",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    @ResponseBody
    public SimpleBooleanDto hasChildren(@ApiParam(value = "parent type")  @Valid @RequestParam(value = "parentType", required = false) TreeObjectTypeDto parentType,  @ApiParam(value = "parent id")  @Valid @RequestParam(value = "parentId", required = false) String parentId , Authentication principal, HttpServletRequest request) throws Exception {
        // One accepted role and no write stage, matching the other tree-navigation handlers.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");

        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        
        if(CollectionUtils.isEmpty(listRoles)){
            log.trace("hasChildren method does not require user rights");
            isAccess = true;
        }

        for (String role: listRoles){
            if (authorities.contains(new SimpleGrantedAuthority(role))){
                log.trace("User "+ principal.getName() +" has permissions to the hasChildren method");
                isAccess = true;
            }
        }

        // The loop's result is final because no write stage follows.
        if(isAccess){
            if (principal !=null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }

                ApiUtils.setRestAuth(webUser);
            }
            // Both parameters may be null when omitted and are forwarded as such. Any default for
            // a missing parent is left to the delegate.
            return api.hasChildren(parentType, parentId, principal, request);
        } else {
            // Refusal for callers without the control-center role.
            throw new AccessDeniedException("User "+ principal.getName() +" has no permissions to the hasChildren method");
        }
    }

    /**
     * Handles POST /v2/treeObjects/loadSales with a required ids list, dateStart and dateEnd
     * parsed as ISO date-times, and a required user string. It returns nothing and requires
     * ROLE_ADMIN_CONTROL_CENTER, with no write stage.
     */
    @ApiOperation(value = "", nickname = "loadSales", notes = "", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "unload"),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/treeObjects/loadSales",
        method = RequestMethod.POST)
    @ResponseBody
    public void loadSales( @NotNull @ApiParam(value = "", required = true) @Valid @RequestParam(value = "ids", required = true) List<String> ids,  @DateTimeFormat(iso = DateTimeFormat.ISO.DATE_TIME) @NotNull @ApiParam(value = "", required = true) @Valid @RequestParam(value = "dateStart", required = true) Date dateStart,  @DateTimeFormat(iso = DateTimeFormat.ISO.DATE_TIME)  @NotNull @ApiParam(value = "", required = true) @Valid @RequestParam(value = "dateEnd", required = true) Date dateEnd,  @NotNull @ApiParam(value = "", required = true) @Valid @RequestParam(value = "user", required = true) String user , Authentication principal, HttpServletRequest request) throws Exception {
        // One accepted role; this sales-loading action does not check ROLE_MANAGE_CASHES.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");

        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        
        if(CollectionUtils.isEmpty(listRoles)){
            log.trace("loadSales method does not require user rights");
            isAccess = true;
        }

        for (String role: listRoles){
            if (authorities.contains(new SimpleGrantedAuthority(role))){
                log.trace("User "+ principal.getName() +" has permissions to the loadSales method");
                isAccess = true;
            }
        }

        // Only callers with the control-center role continue.
        if(isAccess){
            if (principal !=null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }

                ApiUtils.setRestAuth(webUser);
            }
            // The user parameter is forwarded alongside the principal, and this handler does not
            // compare the two. The handler also does not check the order of dateStart and dateEnd.
            api.loadSales(ids, dateStart, dateEnd, user, principal, request);
        } else {
            // Thrown for callers without the control-center role.
            throw new AccessDeniedException("User "+ principal.getName() +" has no permissions to the loadSales method");
        }
    }

    /**
     * Handles POST /v2/treeObjects/loadSalesFromMiddle, a path that differs from the method name.
     * It takes a required middleId, ISO date-time dateStart and dateEnd, a required user, and
     * optional shopId and cashId. Access requires ROLE_ADMIN_CONTROL_CENTER.
     */
    @ApiOperation(value = "", nickname = "loadSalesFromMiddleServer", notes = "", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "load"),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/treeObjects/loadSalesFromMiddle",
        method = RequestMethod.POST)
    @ResponseBody
    public void loadSalesFromMiddleServer( @NotNull @ApiParam(value = "", required = true) @Valid @RequestParam(value = "middleId", required = true) String middleId,  @DateTimeFormat(iso = DateTimeFormat.ISO.DATE_TIME) @NotNull @ApiParam(value = "", required = true) @Valid @RequestParam(value = "dateStart", required = true) Date dateStart,  @DateTimeFormat(iso = DateTimeFormat.ISO.DATE_TIME)  @NotNull @ApiParam(value = "", required = true) @Valid @RequestParam(value = "dateEnd", required = true) Date dateEnd,  @NotNull @ApiParam(value = "", required = true) @Valid @RequestParam(value = "user", required = true) String user, @ApiParam(value = "")  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "")  @Valid @RequestParam(value = "cashId", required = false) String cashId , Authentication principal, HttpServletRequest request) throws Exception {
        // One accepted role and no write stage, the same rule as loadSales.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");

        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        
        if(CollectionUtils.isEmpty(listRoles)){
            log.trace("loadSalesFromMiddleServer method does not require user rights");
            isAccess = true;
        }

        for (String role: listRoles){
            if (authorities.contains(new SimpleGrantedAuthority(role))){
                log.trace("User "+ principal.getName() +" has permissions to the loadSalesFromMiddleServer method");
                isAccess = true;
            }
        }

        // Admitted callers go on to user resolution.
        if(isAccess){
            if (principal !=null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }

                ApiUtils.setRestAuth(webUser);
            }
            // shopId and cashId are forwarded as null when omitted. The four required values are
            // guaranteed present by binding before this point.
            api.loadSalesFromMiddleServer(middleId, dateStart, dateEnd, user, shopId, cashId, principal, request);
        } else {
            // Refusal message naming loadSalesFromMiddleServer.
            throw new AccessDeniedException("User "+ principal.getName() +" has no permissions to the loadSalesFromMiddleServer method");
        }
    }

    /**
     * Handles POST /v2/treeObjects/putToQueueRemoveSslTask, consuming an optional JSON array of
     * strings and returning nothing. It needs one of three admin roles plus ROLE_MANAGE_CASHES.
     */
    @ApiOperation(value = "", nickname = "putToQueueRemoveSslTask", notes = "", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success"),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/treeObjects/putToQueueRemoveSslTask",
        consumes = { "application/json" }, 
        method = RequestMethod.POST)
    @ResponseBody
    public void putToQueueRemoveSslTask(@ApiParam(value = "") @Valid @RequestBody(required = false)  List<String> body , Authentication principal, HttpServletRequest request) throws Exception {
        // Any of these three roles satisfies the first stage.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_PUPPET_CLASS", "ROLE_ADMIN_PUPPET_OBJECT", "ROLE_ADMIN_CONTROL_CENTER");

        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        
        if(CollectionUtils.isEmpty(listRoles)){
            log.trace("putToQueueRemoveSslTask method does not require user rights");
            isAccess = true;
        }

        // Each matching role logs its own trace line; the flag ends up true if at least one
        // matched.
        for (String role: listRoles){
            if (authorities.contains(new SimpleGrantedAuthority(role))){
                log.trace("User "+ principal.getName() +" has permissions to the putToQueueRemoveSslTask method");
                isAccess = true;
            }
        }
        // The write stage applies on top of the admin roles.
        String roleWriteAccess = "ROLE_MANAGE_CASHES";
        // For example, ROLE_ADMIN_PUPPET_CLASS together with ROLE_MANAGE_CASHES is admitted, while
        // ROLE_ADMIN_PUPPET_CLASS alone is refused here.
        if(!authorities.contains(new SimpleGrantedAuthority(roleWriteAccess))){
            log.trace("User "+ principal.getName() + " can't use putToQueueRemoveSslTask method because don't have write access");
            isAccess = false;
        }

        if(isAccess){
            if (principal !=null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }

                ApiUtils.setRestAuth(webUser);
            }
            // An absent body is forwarded as a null list rather than an empty one.
            api.putToQueueRemoveSslTask(body, principal, request);
        } else {
            // Covers both a missing admin role and a missing write role.
            throw new AccessDeniedException("User "+ principal.getName() +" has no permissions to the putToQueueRemoveSslTask method");
        }
    }

    /**
     * Handles DELETE /v2/treeObjects/removeSslCertificateFromClient/{treeObjectId}, returning
     * SimpleBooleanDto. With an empty accepted-role set and a write stage, ROLE_MANAGE_CASHES
     * alone decides access.
     */
    @ApiOperation(value = "", nickname = "removeSslCertificateFromClient", notes = "", response = SimpleBooleanDto.class, authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = SimpleBooleanDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/treeObjects/removeSslCertificateFromClient/{treeObjectId}",
        produces = { "application/json" }, 
        method = RequestMethod.DELETE)
    @ResponseBody
    public SimpleBooleanDto removeSslCertificateFromClient( @ApiParam(value = "id tree object",required=true) @PathVariable("treeObjectId") String treeObjectId , Authentication principal, HttpServletRequest request) throws Exception {
        // Empty, so the first stage admits every caller.
        Set<String> listRoles = ImmutableSet.of();

        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        
        // Grants access unconditionally at this stage; the write check below can still take it
        // back.
        if(CollectionUtils.isEmpty(listRoles)){
            log.trace("removeSslCertificateFromClient method does not require user rights");
            isAccess = true;
        }

        for (String role: listRoles){
            if (authorities.contains(new SimpleGrantedAuthority(role))){
                log.trace("User "+ principal.getName() +" has permissions to the removeSslCertificateFromClient method");
                isAccess = true;
            }
        }
        // The only effective requirement for this endpoint.
        String roleWriteAccess = "ROLE_MANAGE_CASHES";
        // A caller with ROLE_ADMIN_CONTROL_CENTER but no ROLE_MANAGE_CASHES is refused here, while
        // ROLE_MANAGE_CASHES alone passes.
        if(!authorities.contains(new SimpleGrantedAuthority(roleWriteAccess))){
            log.trace("User "+ principal.getName() + " can't use removeSslCertificateFromClient method because don't have write access");
            isAccess = false;
        }

        if(isAccess){
            if (principal !=null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }

                ApiUtils.setRestAuth(webUser);
            }
            // treeObjectId comes from the path, and the delegate's SimpleBooleanDto is returned as
            // JSON.
            return api.removeSslCertificateFromClient(treeObjectId, principal, request);
        } else {
            // Thrown only when the write role is missing.
            throw new AccessDeniedException("User "+ principal.getName() +" has no permissions to the removeSslCertificateFromClient method");
        }
    }

    /**
     * Handles POST /v2/treeObjects/revokePuppetCertificate/{treeObjectId} and returns nothing. It
     * needs one of three admin roles plus ROLE_MANAGE_CASHES, the same rule as getCertificateById.
     */
    @ApiOperation(value = "", nickname = "revokePuppetCertificate", notes = "", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success"),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/treeObjects/revokePuppetCertificate/{treeObjectId}",
        method = RequestMethod.POST)
    @ResponseBody
    public void revokePuppetCertificate( @ApiParam(value = "id tree object",required=true) @PathVariable("treeObjectId") String treeObjectId , Authentication principal, HttpServletRequest request) throws Exception {
        // Any one of these three roles passes the first stage.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_PUPPET_CLASS", "ROLE_ADMIN_PUPPET_OBJECT", "ROLE_ADMIN_CONTROL_CENTER");

        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        
        if(CollectionUtils.isEmpty(listRoles)){
            log.trace("revokePuppetCertificate method does not require user rights");
            isAccess = true;
        }

        // Matches are counted only through the flag; holding two of the roles has the same effect
        // as holding one.
        for (String role: listRoles){
            if (authorities.contains(new SimpleGrantedAuthority(role))){
                log.trace("User "+ principal.getName() +" has permissions to the revokePuppetCertificate method");
                isAccess = true;
            }
        }
        // Write stage applied after the role loop.
        String roleWriteAccess = "ROLE_MANAGE_CASHES";
        // A caller with ROLE_ADMIN_CONTROL_CENTER alone is refused at this point.
        if(!authorities.contains(new SimpleGrantedAuthority(roleWriteAccess))){
            log.trace("User "+ principal.getName() + " can't use revokePuppetCertificate method because don't have write access");
            isAccess = false;
        }

        if(isAccess){
            if (principal !=null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }

                ApiUtils.setRestAuth(webUser);
            }
            // The path id is forwarded unchanged; the handler returns no value.
            api.revokePuppetCertificate(treeObjectId, principal, request);
        } else {
            // Thrown when either stage failed.
            throw new AccessDeniedException("User "+ principal.getName() +" has no permissions to the revokePuppetCertificate method");
        }
    }

    /**
     * Handles POST /v2/treeObjects/revokePuppetCertificates, the batch form of
     * revokePuppetCertificate. It consumes an optional JSON array of ids and returns the
     * delegate's SimpleMapDto. It needs one of three admin roles plus ROLE_MANAGE_CASHES.
     */
    @ApiOperation(value = "", nickname = "revokePuppetCertificates", notes = "", response = SimpleMapDto.class, authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = SimpleMapDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/treeObjects/revokePuppetCertificates",
        produces = { "application/json" }, 
        consumes = { "application/json" }, 
        method = RequestMethod.POST)
    @ResponseBody
    public SimpleMapDto revokePuppetCertificates(@ApiParam(value = "") @Valid @RequestBody(required = false)  List<String> body , Authentication principal, HttpServletRequest request) throws Exception {
        // Same three accepted roles as the single-id revoke handler.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_PUPPET_CLASS", "ROLE_ADMIN_PUPPET_OBJECT", "ROLE_ADMIN_CONTROL_CENTER");

        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        
        if(CollectionUtils.isEmpty(listRoles)){
            log.trace("revokePuppetCertificates method does not require user rights");
            isAccess = true;
        }

        // Loops over all three role names without stopping early.
        for (String role: listRoles){
            if (authorities.contains(new SimpleGrantedAuthority(role))){
                log.trace("User "+ principal.getName() +" has permissions to the revokePuppetCertificates method");
                isAccess = true;
            }
        }
        // Write stage; the batch call is gated exactly like the single-id call.
        String roleWriteAccess = "ROLE_MANAGE_CASHES";
        if(!authorities.contains(new SimpleGrantedAuthority(roleWriteAccess))){
            // Logs the write-role refusal before the flag is cleared.
            log.trace("User "+ principal.getName() + " can't use revokePuppetCertificates method because don't have write access");
            isAccess = false;
        }

        if(isAccess){
            if (principal !=null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }

                ApiUtils.setRestAuth(webUser);
            }
            // An absent body reaches the delegate as null. The returned map is sent as JSON.
            return api.revokePuppetCertificates(body, principal, request);
        } else {
            // Refusal for callers missing either an admin role or the write role.
            throw new AccessDeniedException("User "+ principal.getName() +" has no permissions to the revokePuppetCertificates method");
        }
    }

    /**
     * Handles POST /v2/treeObjects/manage/exchange with a required objectIds list from the query
     * string and returns nothing. Access requires ROLE_ADMIN_CONTROL_CENTER, with no write stage.
     */
    @ApiOperation(value = "", nickname = "startExchange", notes = "", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success") })
    @RequestMapping(value = "/treeObjects/manage/exchange",
        method = RequestMethod.POST)
    @ResponseBody
    public void startExchange( @NotNull @ApiParam(value = "object id", required = true) @Valid @RequestParam(value = "objectIds", required = true) List<String> objectIds , Authentication principal, HttpServletRequest request) throws Exception {
        // One accepted role; ROLE_MANAGE_CASHES is not checked here.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");

        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        
        if(CollectionUtils.isEmpty(listRoles)){
            log.trace("startExchange method does not require user rights");
            isAccess = true;
        }

        for (String role: listRoles){
            if (authorities.contains(new SimpleGrantedAuthority(role))){
                log.trace("User "+ principal.getName() +" has permissions to the startExchange method");
                isAccess = true;
            }
        }

        // Only the role loop admits callers to this method.
        if(isAccess){
            if (principal !=null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }

                ApiUtils.setRestAuth(webUser);
            }
            // Spring binds objectIds from repeated parameters or from a comma-separated value; for
            // example, objectIds=a,b gives the delegate the list [a, b].
            api.startExchange(objectIds, principal, request);
        } else {
            // Thrown for callers without the control-center role.
            throw new AccessDeniedException("User "+ principal.getName() +" has no permissions to the startExchange method");
        }
    }

    /**
     * Handles POST /v2/treeObjects/unload, consuming an optional JSON array of
     * DirectoryWithUnloadingFullDto with optional ids and username query parameters. It returns
     * nothing and requires ROLE_ADMIN_CONTROL_CENTER, with no write stage.
     */
    @ApiOperation(value = "", nickname = "unloadDictionary", notes = "", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "unload dictionary"),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/treeObjects/unload",
        consumes = { "application/json" }, 
        method = RequestMethod.POST)
    @ResponseBody
    public void unloadDictionary(@ApiParam(value = "") @Valid @RequestBody(required = false)  List<DirectoryWithUnloadingFullDto> body, @ApiParam(value = "")  @Valid @RequestParam(value = "ids", required = false) List<String> ids, @ApiParam(value = "")  @Valid @RequestParam(value = "username", required = false) String username , Authentication principal, HttpServletRequest request) throws Exception {
        // One accepted role and no write stage.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");

        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        
        if(CollectionUtils.isEmpty(listRoles)){
            log.trace("unloadDictionary method does not require user rights");
            isAccess = true;
        }

        for (String role: listRoles){
            if (authorities.contains(new SimpleGrantedAuthority(role))){
                log.trace("User "+ principal.getName() +" has permissions to the unloadDictionary method");
                isAccess = true;
            }
        }

        // Admitted callers continue to user resolution.
        if(isAccess){
            if (principal !=null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }

                ApiUtils.setRestAuth(webUser);
            }
            // username is independent of the principal and may be null. It is forwarded next to
            // the principal without being compared to it.
            api.unloadDictionary(body, ids, username, principal, request);
        } else {
            // Refusal message naming unloadDictionary.
            throw new AccessDeniedException("User "+ principal.getName() +" has no permissions to the unloadDictionary method");
        }
    }

    /**
     * Handles POST /v2/treeObjects/unloadSales/byDates with required from and to parsed as ISO
     * date-times and optional shopIds and cashIds. It returns nothing and requires
     * ROLE_ADMIN_CONTROL_CENTER plus ROLE_MANAGE_CASHES.
     */
    @ApiOperation(value = "unload sales to back office by date interval", nickname = "unloadSalesByDates", notes = "", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success") })
    @RequestMapping(value = "/treeObjects/unloadSales/byDates",
        method = RequestMethod.POST)
    @ResponseBody
    public void unloadSalesByDates( @DateTimeFormat(iso = DateTimeFormat.ISO.DATE_TIME) @NotNull @ApiParam(value = "", required = true) @Valid @RequestParam(value = "from", required = true) Date from,  @DateTimeFormat(iso = DateTimeFormat.ISO.DATE_TIME) @NotNull @ApiParam(value = "", required = true) @Valid @RequestParam(value = "to", required = true) Date to, @ApiParam(value = "shop ids")  @Valid @RequestParam(value = "shopIds", required = false) List<String> shopIds, @ApiParam(value = "cash ids")  @Valid @RequestParam(value = "cashIds", required = false) List<String> cashIds , Authentication principal, HttpServletRequest request) throws Exception {
        // Only one accepted role, but the write stage below adds a second requirement.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");

        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        
        if(CollectionUtils.isEmpty(listRoles)){
            log.trace("unloadSalesByDates method does not require user rights");
            isAccess = true;
        }

        for (String role: listRoles){
            if (authorities.contains(new SimpleGrantedAuthority(role))){
                log.trace("User "+ principal.getName() +" has permissions to the unloadSalesByDates method");
                isAccess = true;
            }
        }
        // Unlike loadSales, this sales action is write-gated.
        String roleWriteAccess = "ROLE_MANAGE_CASHES";
        // A caller with ROLE_ADMIN_CONTROL_CENTER alone is refused here; adding ROLE_MANAGE_CASHES
        // admits them.
        if(!authorities.contains(new SimpleGrantedAuthority(roleWriteAccess))){
            log.trace("User "+ principal.getName() + " can't use unloadSalesByDates method because don't have write access");
            isAccess = false;
        }

        if(isAccess){
            if (principal !=null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }

                ApiUtils.setRestAuth(webUser);
            }
            // Both id lists may be null when omitted. The handler checks neither their contents
            // nor the order of from and to.
            api.unloadSalesByDates(from, to, shopIds, cashIds, principal, request);
        } else {
            // Thrown when either requirement is missing.
            throw new AccessDeniedException("User "+ principal.getName() +" has no permissions to the unloadSalesByDates method");
        }
    }

    /**
     * Handles POST /v2/treeObjects/unloadSales/ByShifts (capital B in the path), consuming an
     * optional JSON array of integer shift ids with optional cashId and shopId. It requires
     * ROLE_ADMIN_CONTROL_CENTER plus ROLE_MANAGE_CASHES.
     */
    @ApiOperation(value = "unload sales to back office by shifts id", nickname = "unloadSalesByShifts", notes = "", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success") })
    @RequestMapping(value = "/treeObjects/unloadSales/ByShifts",
        consumes = { "application/json" }, 
        method = RequestMethod.POST)
    @ResponseBody
    public void unloadSalesByShifts(@ApiParam(value = "") @Valid @RequestBody(required = false)  List<Integer> body, @ApiParam(value = "cash id")  @Valid @RequestParam(value = "cashId", required = false) String cashId, @ApiParam(value = "shop id")  @Valid @RequestParam(value = "shopId", required = false) String shopId , Authentication principal, HttpServletRequest request) throws Exception {
        // One accepted role, followed by the write stage.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");

        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        
        if(CollectionUtils.isEmpty(listRoles)){
            log.trace("unloadSalesByShifts method does not require user rights");
            isAccess = true;
        }

        for (String role: listRoles){
            if (authorities.contains(new SimpleGrantedAuthority(role))){
                log.trace("User "+ principal.getName() +" has permissions to the unloadSalesByShifts method");
                isAccess = true;
            }
        }
        // Same write requirement as unloadSalesByDates.
        String roleWriteAccess = "ROLE_MANAGE_CASHES";
        // Clears the flag for any caller lacking the write role, whatever the loop decided.
        if(!authorities.contains(new SimpleGrantedAuthority(roleWriteAccess))){
            log.trace("User "+ principal.getName() + " can't use unloadSalesByShifts method because don't have write access");
            isAccess = false;
        }

        if(isAccess){
            if (principal !=null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }

                ApiUtils.setRestAuth(webUser);
            }
            // Forwarded in the order body, cashId, shopId, which differs from the query-parameter
            // order of unloadSalesByDates; keep this in mind when editing either call.
            api.unloadSalesByShifts(body, cashId, shopId, principal, request);
        } else {
            // Refusal for callers missing either role.
            throw new AccessDeniedException("User "+ principal.getName() +" has no permissions to the unloadSalesByShifts method");
        }
    }

    /**
     * Handles POST /v2/treeObjects/updatePuppetConfig with required cashId and objectType, the
     * single-object form of groupUpdatePuppetConfig. It returns SimpleBooleanDto. With an empty
     * accepted-role set, ROLE_MANAGE_CASHES alone decides access.
     */
    @ApiOperation(value = "", nickname = "updatePuppetConfig", notes = "", response = SimpleBooleanDto.class, authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = SimpleBooleanDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/treeObjects/updatePuppetConfig",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    @ResponseBody
    public SimpleBooleanDto updatePuppetConfig( @NotNull @ApiParam(value = "cash id", required = true) @Valid @RequestParam(value = "cashId", required = true) String cashId,  @NotNull @ApiParam(value = "object type", required = true) @Valid @RequestParam(value = "objectType", required = true) TreeObjectTypeDto objectType , Authentication principal, HttpServletRequest request) throws Exception {
        // Empty, so the first stage admits every caller.
        Set<String> listRoles = ImmutableSet.of();

        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        
        // Always taken here, setting the flag before the write check.
        if(CollectionUtils.isEmpty(listRoles)){
            log.trace("updatePuppetConfig method does not require user rights");
            isAccess = true;
        }

        for (String role: listRoles){
            if (authorities.contains(new SimpleGrantedAuthority(role))){
                log.trace("User "+ principal.getName() +" has permissions to the updatePuppetConfig method");
                isAccess = true;
            }
        }
        // The sole effective requirement, shared with groupUpdatePuppetConfig and
        // removeSslCertificateFromClient.
        String roleWriteAccess = "ROLE_MANAGE_CASHES";
        // For example, a caller with only ROLE_MANAGE_CASHES passes, while one with
        // ROLE_ADMIN_CONTROL_CENTER and no write role is refused.
        if(!authorities.contains(new SimpleGrantedAuthority(roleWriteAccess))){
            log.trace("User "+ principal.getName() + " can't use updatePuppetConfig method because don't have write access");
            isAccess = false;
        }

        if(isAccess){
            if (principal !=null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }

                ApiUtils.setRestAuth(webUser);
            }
            // Both values are guaranteed present by binding. The delegate's SimpleBooleanDto is
            // returned as JSON.
            return api.updatePuppetConfig(cashId, objectType, principal, request);
        } else {
            // Thrown only when ROLE_MANAGE_CASHES is missing.
            throw new AccessDeniedException("User "+ principal.getName() +" has no permissions to the updatePuppetConfig method");
        }
    }

}
