/*
 * Serves the v2 REST operations for shops on top of LocalBaseImpl by overriding its mapping,
 * check, prepare and post hooks. Before an add or an update that touches locality, the caller's
 * attribute-based access rules are checked, and afterwards the rules are rewritten so their shop
 * lists follow the change. Each non-"All" shop keeps one system label in the cluster's
 * "SHOP_GROUP" label group; its name comes from a configurable format and is refreshed when
 * label-relevant fields change. A parent change copies the new meldevexId to the shop and its
 * child devices and forces a tree-state pull for the old and new parents. The class also tails
 * exchanger and NES log files for diagnostics, exports shops to CSV, and extends the code
 * uniqueness check to categories.
 */
package su.obvaza.meldevex.rest.v2;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Lists;
import com.google.common.collect.Multimap;
import com.google.common.collect.Sets;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.io.input.ReversedLinesFileReader;
import org.apache.commons.lang3.StringUtils;
import org.bson.types.ObjectId;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.security.core.Authentication;
import org.springframework.stereotype.Component;
import org.springframework.util.Assert;
import org.springframework.util.ObjectUtils;

import su.obvaza.meldevex.common.rest.BaseImplUtils;
import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.SettingsHolder;
import su.obvaza.meldevex.core.cashregistry.domain.AttributeBasedAccessControl;
import su.obvaza.meldevex.core.cashregistry.domain.Cash;
import su.obvaza.meldevex.core.cashregistry.domain.MeldeVexMode;
import su.obvaza.meldevex.core.cashregistry.domain.Category;
import su.obvaza.meldevex.core.cashregistry.domain.ConfigTagsGroup;
import su.obvaza.meldevex.core.cashregistry.domain.Group;
import su.obvaza.meldevex.core.cashregistry.domain.IParentObject;
import su.obvaza.meldevex.core.cashregistry.domain.IServerObject;
import su.obvaza.meldevex.core.cashregistry.domain.MiddleServer;
import su.obvaza.meldevex.core.cashregistry.domain.PriceChecker;
import su.obvaza.meldevex.core.cashregistry.domain.PricePrinter;
import su.obvaza.meldevex.core.cashregistry.domain.Scale;
import su.obvaza.meldevex.core.cashregistry.domain.Shop;
import su.obvaza.meldevex.core.cashregistry.domain.ShopGroupLabel;
import su.obvaza.meldevex.core.cashregistry.domain.ShopLabel;
import su.obvaza.meldevex.core.cashregistry.domain.Unloadable;
import su.obvaza.meldevex.core.cashregistry.domain.VirtualCash;
import su.obvaza.meldevex.core.cashregistry.domain.WebUser;
import su.obvaza.meldevex.core.cashregistry.domain.tree.AbstractFilter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.StringFilter;
import su.obvaza.meldevex.core.cashregistry.repository.ActiveDirectoryUserRepository;
import su.obvaza.meldevex.core.cashregistry.repository.CashRepository;
import su.obvaza.meldevex.core.cashregistry.repository.MeldeVexModeExtendedRepository;
import su.obvaza.meldevex.core.cashregistry.repository.CategoryRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ConfigTagsGroupRepository;
import su.obvaza.meldevex.core.cashregistry.repository.FilterBuilder;
import su.obvaza.meldevex.core.cashregistry.repository.GroupRepository;
import su.obvaza.meldevex.core.cashregistry.repository.MiddleServerRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectConverterType;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectRepositoryCustom;
import su.obvaza.meldevex.core.cashregistry.repository.PriceCheckerRepository;
import su.obvaza.meldevex.core.cashregistry.repository.PricePrinterRepository;
import su.obvaza.meldevex.core.cashregistry.repository.PuppetReportStatusInfoRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ScaleRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ShopGroupLabelRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ShopLabelRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ShopRepository;
import su.obvaza.meldevex.core.cashregistry.repository.VirtualCashRepository;
import su.obvaza.meldevex.core.cashregistry.repository.WebUserRepository;
import su.obvaza.meldevex.core.tree.TreeElementsInformation;
import su.obvaza.meldevex.rest.csv.ShopCSV;
import su.obvaza.meldevex.rest.csv.ShopCsvService;
import su.obvaza.meldevex.rest.util.BeanFormatterException;
import su.obvaza.meldevex.rest.util.ShopFormatter;
import su.obvaza.meldevex.rest.v2.api.ShopsApi;
import su.obvaza.meldevex.rest.v2.api.models.AttributeBasedAccessControlDto;
import su.obvaza.meldevex.rest.v2.api.models.DiagnosticInfoDto;
import su.obvaza.meldevex.rest.v2.api.models.DiagnosticTypeDto;
import su.obvaza.meldevex.rest.v2.api.models.ExtendedFilteredRequestDto;
import su.obvaza.meldevex.rest.v2.api.models.FilteredRequestDto;
import su.obvaza.meldevex.rest.v2.api.models.InlineResponse200Dto;
import su.obvaza.meldevex.rest.v2.api.models.LocalityDto;
import su.obvaza.meldevex.rest.v2.api.models.ShopAccessControlAttributeDto;
import su.obvaza.meldevex.rest.v2.api.models.ShopDto;
import su.obvaza.meldevex.rest.v2.api.models.ShopLabelDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleBooleanDto;
import su.obvaza.meldevex.rest.v2.api.models.StringFilterDto;
import su.obvaza.meldevex.rest.v2.converter.filter.ConfigTagGroupIdsFilterConverter;
import su.obvaza.meldevex.rest.v2.converter.filter.ExchangeTypeFilterConverter;
import su.obvaza.meldevex.rest.v2.converter.filter.ExcludeShopWithIdAllConverter;
import su.obvaza.meldevex.rest.v2.converter.filter.ExcludeShopsWithPriceCheckers;
import su.obvaza.meldevex.rest.v2.converter.filter.LocalityFilterConverter;
import su.obvaza.meldevex.rest.v2.converter.filter.MiddleServerParentIdFilterConverter;
import su.obvaza.meldevex.rest.v2.converter.filter.RegionOrLocalityIdsFilterConverter;
import su.obvaza.meldevex.rest.v2.converter.filter.StructuralTagIdsFilterConverter;
import su.obvaza.meldevex.rest.v2.converter.filter.VendorFilterConverter;
import su.obvaza.meldevex.rest.v2.mapper.ShopsMapper;
import su.obvaza.meldevex.service.middle.tree.TreeStateExchangeImpl;

/**
 * Stored shops are keyed by their code, so every String id handled here is a shop code.
 */
@Component
public class ShopsImpl extends LocalBaseImpl<Shop, ShopDto, String, String> implements ShopsApi.Interface {

    /**
     * Diagnostic log paths are built as prefix + id + this extension. For example, NES_LOG for id
     * "42" reads "/opt/nes/logs/nesUpload42.log".
     */
    private static final String EXTENSION_LOG = ".log";
    private static final String PATH_NES_LOG = "/opt/nes/logs/nesUpload";
    private static final String PATH_EXCHANGER_LOG = "/opt/exchangers/logs/dictLoad";
    private static final Logger log = LoggerFactory.getLogger(ShopsImpl.class);
    /**
     * Name of the label field. It appears in update field lists, is removed from them before the
     * generic update, and is written separately through repository.update.
     */
    private static final String SHOP_LABELS_STR = "shopLabels";
    private static final String NOT_FOUND_OBJECT_WITH_ID = "not found object with id = ";
    /**
     * Used only by getDiagnosticInfo to resolve an id to a tree element.
     */
    @Autowired
    private TreeElementsInformation treeElementsInformation;
    /**
     * One bean is used both as the paging repository and as the custom filtering repository (see
     * the casts in getRepository and getCustomRepository), so it must implement both interfaces.
     */
    @Autowired
    @Qualifier("shopRepositoryService")
    private ShopRepository repository;

    @Autowired
    @Qualifier("categoryRepositoryService")
    private CategoryRepository categoryRepository;

    @Autowired
    @Qualifier("shopLabelRepositoryService")
    private ShopLabelRepository shopLabelRepository;

    @Autowired
    @Qualifier("shopGroupLabelRepositoryService")
    private ShopGroupLabelRepository shopGroupLabelRepository;

    @Autowired
    private SettingsHolder settingsHolder;

    @Autowired
    private LocalityFilterConverter localityFilterConverter;
    @Autowired
    private ExchangeTypeFilterConverter exchangeTypeFilterConverter;
    @Autowired
    private RegionOrLocalityIdsFilterConverter regionOrLocalityIdsFilterConverter;
    @Autowired
    private ConfigTagGroupIdsFilterConverter configTagGroupIdsFilterConverter;
    @Autowired
    private StructuralTagIdsFilterConverter structuralTagIdsFilterConverter;
    @Autowired
    private ExcludeShopWithIdAllConverter excludeShopWithIdAllConverter;
    @Autowired
    private MiddleServerParentIdFilterConverter middleServerParentIdFilterConverter;
    @Autowired
    private VendorFilterConverter vendorFilterConverter;
    @Autowired
    private MeldeVexModeExtendedRepository meldeVexModeExtendedRepository;
    @Autowired
    private ExcludeShopsWithPriceCheckers excludeShopsWithPriceCheckers;
    @Autowired
    @Qualifier("cashRepositoryService")
    private CashRepository cashRepository;
    @Autowired
    @Qualifier("virtualCashRepositoryService")
    private VirtualCashRepository virtualCashRepository;
    @Autowired
    @Qualifier("scaleRepositoryService")
    private ScaleRepository scaleRepository;
    @Autowired
    @Qualifier("priceCheckerRepositoryService")
    private PriceCheckerRepository priceCheckerRepository;
    @Autowired
    @Qualifier("pricePrinterRepositoryService")
    private PricePrinterRepository pricePrinterRepository;
    @Autowired
    private PuppetReportStatusInfoRepository puppetReportStatusRepository;
    @Autowired
    @Qualifier("configTagsGroupRepositoryService")
    private ConfigTagsGroupRepository configTagsGroupRepository;
    @Autowired
    @Qualifier("groupRepositoryService")
    private GroupRepository groupRepository;
    @Autowired
    @Qualifier("webUserRepositoryService")
    private WebUserRepository webUserRepository;
    @Autowired
    @Qualifier("activeDirectoryUserRepositoryService")
    private ActiveDirectoryUserRepository activeDirectoryUserRepository;

    @Autowired
    private LocalitiesImpl localitiesImpl;
    @Autowired
    private ObjectMapper objectMapper;
    @Autowired
    private AttributeBasedAccessControlsImpl attributeControlImpl;
    @Autowired
    @Qualifier("middleServerRepositoryService")
    private MiddleServerRepository middleServerRepository;
    /**
     * Forces the parents of a moved shop to re-pull their tree state after update and multiUpdate.
     */
    @Autowired
    private TreeStateExchangeImpl treeStateExchangeImpl;

    @Autowired
    private ShopCsvService shopCsv;

    @Override
    @PostConstruct
    public void postConstruct() {
        // Registers converters under the filter names a request may use. "localityIds" and
        // "regionIds" share one converter. All of them are registered before the base
        // postConstruct runs.
        addCustomFilterConverter("excludeShopWithIdAll", excludeShopWithIdAllConverter);
        addCustomFilterConverter("locality", localityFilterConverter);
        addCustomFilterConverter("parentId", middleServerParentIdFilterConverter);
        addCustomFilterConverter("dictExchangeTypes", exchangeTypeFilterConverter);
        addCustomFilterConverter("localityIds", regionOrLocalityIdsFilterConverter);
        addCustomFilterConverter("regionIds", regionOrLocalityIdsFilterConverter);
        addCustomFilterConverter("configTagsGroupIds", configTagGroupIdsFilterConverter);
        addCustomFilterConverter("structuralTagIds", structuralTagIdsFilterConverter);
        addCustomFilterConverter("vendor", vendorFilterConverter);
        addCustomFilterConverter("excludeShopsWithPriceCheckers", excludeShopsWithPriceCheckers);
        super.postConstruct();
    }

    @Override
    protected String getId(Shop obj) {
        // The entity id is its code, while the DTO carries it in a separate id property.
        return obj.getCode();
    }

    @Override
    public String getIdForDTO(ShopDto dtoObj) {
        return dtoObj.getId();
    }

    @Override
    protected void setIdToDTO(ShopDto dtoObj, String id) {
        dtoObj.setId(id);
    }

    @Override
    protected PagingAndSortingRepository<Shop, String> getRepository() {
        // Raw cast of the single injected repository. It fails with ClassCastException at runtime
        // if the bean does not implement this interface.
        return (PagingAndSortingRepository) repository;
    }

    @Override
    public ObjectRepositoryCustom<Shop, String> getCustomRepository() {
        return (ObjectRepositoryCustom) repository;
    }

    /**
     * Returns true when any label referenced by the DTO list is stored in the "SHOP_GROUP" group.
     * The DTO's own group data is not trusted; the labels are reloaded by id. Ids with no stored
     * label are ignored, duplicates collapse in the set, and a null list gives false.
     */
    private boolean hasSystemShopLabel(List<ShopLabelDto> shopLabels) {
        if (shopLabels != null) {
            Set<String> shopLabelIds = new HashSet<>();
            for (ShopLabelDto shopLabel : shopLabels) {
                shopLabelIds.add(shopLabel.getId());
            }
            // Only the ids come from the request, so a client cannot hide a system label by
            // sending a different group name.
            Iterable<ShopLabel> shopLabelsFromDB = shopLabelRepository.findAll(shopLabelIds);
            for (ShopLabel shopLabel : shopLabelsFromDB) {
                if (shopLabel.getShopGroupLabel() != null && "SHOP_GROUP".equals(shopLabel.getShopGroupLabel().getName())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void checkForDelete(String id, Authentication principal, HttpServletRequest request) {
        // The base checks run first. Then the shop is refused if any cash, scale, price checker,
        // price printer or virtual cash still references it as parent.
        super.checkForDelete(id, principal, request);
        Multimap<String, AbstractFilter> filters = new FilterBuilder().addRef("parent", id).build();
        if (cashRepository.count(filters) > 0 || scaleRepository.count(filters) > 0 || priceCheckerRepository.count(filters) > 0 || pricePrinterRepository.count(filters) > 0 || virtualCashRepository.count(filters) > 0) {
            throw new IllegalArgumentException("Can't delete shop, because it contains child elements");
        }
    }

    @Override
    protected void checkForAdd(ShopDto body) throws Exception {
        super.checkForAdd(body);
        // Validates the environment and config tag group of the mapped entity; it throws if the
        // group code does not exist in that environment.
        checkEnvironmentAndConfigTagsGroup(fromDto(body));
        // The "All" shop of a cluster skips the label check. For other shops the null field list
        // counts as "all fields", so any system label sent on add is rejected.
        if (!isAllShop(body.getClusterId(), body.getCode())) {
            checkShopLabels(body, null);
        }
    }

    @Override
    protected void checkForAdd(ShopDto body, Authentication user, HttpServletRequest request) throws Exception {
        // On add, a SHOPS-type rule grants access when the rule belongs to the user. The shop's
        // own id is not consulted then, because the shop does not exist yet.
        if (!checkRules(body, true, user, request)) {
            log.error("The user has no rights to add a store. User {}, Store {}", user, body);
            throw new IllegalArgumentException("The user has no rights to add a store");
        }
    }

    @Override
    public void postAdd(ShopDto body, String shopId, Authentication principal, HttpServletRequest request)
            throws Exception {
        // After the base add, a fresh system label is created for every non-"All" shop and
        // attached through a write of the label field only.
        super.postAdd(body, shopId, principal, request);
        if (!isAllShop(body.getClusterId(), body.getCode())) {
            if (body.getShopLabels() == null) {
                // The label list is defaulted to an empty list before fromDto maps the body.
                body.setShopLabels(Lists.newArrayList());
            }
            Shop shop = fromDto(body);
            // The shop id assigned by the add is set as code, so the label name and the targeted
            // update refer to the stored shop.
            shop.setCode(shopId);
            // With findExists false no lookup happens, so createShopLabel always saves a new label
            // here.
            ShopLabel label = createShopLabel(shop, false);
            if (label != null) {
                shop.getShopLabels().add(label);
                repository.update(Sets.newHashSet(shopId), shop, Arrays.asList(SHOP_LABELS_STR));
            }
        }
        // Runs for the "All" shop as well, so access rules that admit the new shop receive its id.
        updateRules(body, shopId, true, principal, request);
    }

    /**
     * Walks all rules visible to the principal and tests the shop against each rule alone. Rules
     * that admit the shop are updated (on add, the new id is first pushed through addShopToRule).
     * Rules that do not admit it but list its id are rewritten through
     * BaseImplUtils.getUpdateContent. A null body does nothing.
     */
    private void updateRules(ShopDto body, String id, boolean isAdd, Authentication principal, HttpServletRequest request)
            throws Exception {
        if (body != null) {
            // Loads every rule the principal can see, not only the rules assigned to the current
            // user.
            List<AttributeBasedAccessControlDto> rules = attributeControlImpl.findAll(principal, request);
            for (AttributeBasedAccessControlDto rule : rules) {
                // Uses the single-rule overload. On add, SHOPS rules are judged by whether the
                // user owns the rule; otherwise by the rule's shop-id attribute.
                boolean isAccess = checkRules(body, isAdd, attributeControlImpl.fromDto(rule), principal, request);
                if (isAccess) {
                    List<String> newShopIds = new ArrayList<>();
                    List<String> fields = new ArrayList<>();
                    fields.add("listAccessObject");
                    if (isAdd) {
                        // The explicit id wins. For example, postAdd passes the generated shop id,
                        // while update paths pass null and fall back to the DTO's id.
                        if (StringUtils.isNotEmpty(id)) {
                            newShopIds.add(id);
                        } else {
                            if (body.getId() != null) {
                                newShopIds.add(body.getId());
                            }
                        }
                        // The DTO's access list is replaced by just this shop's id before
                        // addShopToRule. How that call merges it into the stored rule is decided
                        // by AttributeBasedAccessControlsImpl.
                        rule.setListAccessObject(newShopIds);
                        attributeControlImpl.addShopToRule(rule, rule.getId(), fields, principal, request);
                    }
                    //Оба метода обновляют запись , сначала добавляем SHOPS_IDS в атрибуты, потом записываем ShopId в listAccessObject
                    attributeControlImpl.update(rule, rule.getId(), fields, principal, request);
                } else {
                    // A rule that no longer matches is rewritten when it lists this shop, and also
                    // when the body has no id at all. In the null-id case every rule with a
                    // non-null access list is rewritten.
                    if (rule.getListAccessObject() != null
                            && (rule.getListAccessObject().contains(body.getId()) || body.getId() == null)) {
                        attributeControlImpl.update(
                                BaseImplUtils.getUpdateContent(rule.getId(), rule), null,
                                principal, request
                        );
                    }
                }
            }
        }
    }

    @Override
    public void update(ShopDto body, String id, List<String> fields, Authentication principal,
                       HttpServletRequest request) throws Exception {
        // A null field list means a full update. The access check is needed only when locality can
        // change, because LOCATION rules depend on it.
        boolean isUpdateRule = fields == null || fields.contains("locality");
        // checkRules returns false for a null principal, so an update touching locality is refused
        // without an authenticated user.
        if (isUpdateRule && !checkRules(body, false, principal, request)) {
            log.error("The user has no rights to update fields {} a store. User {}, Store {}", fields, principal,
                    body);
            throw new IllegalArgumentException("The user has no rights to update fields a store");
        }
        // Computed before super.update, because prepareBeforeUpdate removes shopLabels from the
        // same field list.
        boolean isSetUpdateShopLabels = isSetUpdateShopLabels(fields);
        String oldParentId = null;
        if (fields == null || fields.contains("parentId")) {
            // The old parent must be read before the base update overwrites it. This assumes a
            // shop with this id exists; get(0) is taken from the lookup result.
            oldParentId = findUsed("id", id, principal, request).get(0).getParentId();
        }
        super.update(body, id, fields, principal, request);
        // Rewrites labels after the base update, which excluded the label field, and refreshes the
        // system label name when format-relevant fields changed.
        updateShopLabel(body, id, fields, isSetUpdateShopLabels);
        if (isUpdateRule && principal != null) {
            updateRules(body, null, false, principal, request);
        }
        if (fields == null || fields.contains("parentId")) {
            // A set, so moving within the same parent pulls that parent once. For example, a move
            // from "A" to "B" pulls {"A", "B"}, and a move from no parent to "B" pulls {"B"}.
            Collection<String> ids = new HashSet<>();
            if (oldParentId != null) {
                ids.add(oldParentId);
            }
            if (body.getParentId() != null) {
                ids.add(body.getParentId());
            }
            treeStateExchangeImpl.forcePullIncrementTreeState(ids);
        }
    }


    @Override
    public void multiUpdate(ShopDto body, List<String> ids, List<String> fields, Authentication principal,
                            HttpServletRequest request) throws Exception {
        // Same rule as in update: the rights check applies to full updates and to updates that
        // include locality.
        boolean isUpdateRule = fields == null || fields.contains("locality");
        // Each shop is checked under its own id, so a SHOPS rule admits only the shops it lists.
        for (String id : isUpdateRule ? ids : new ArrayList<String>()) {
            // Each checked DTO carries only the new locality and the id, so a LOCATION rule sees
            // the target locality, not the stored one.
            ShopDto shop = new ShopDto().locality(body.getLocality());
            shop.setId(id);
            if (!checkRules(shop, false, principal, request)) {
                log.error("The user has no rights to update a store. User {}, Store {}", principal, body);
                throw new IllegalArgumentException("The user has no rights to update a store");
            }
        }
        // Unlike update, the multi-shop variant refreshes parent tree state only when the
        // hierarchy mode is CENTRAL.
        boolean isMovedShopIntoCcs = (fields == null || fields.contains("parentId")) && meldeVexModeExtendedRepository.getHierarhyMode() == MeldeVexMode.HierarhyMode.CENTRAL;
        Collection<String> oldParentIds = new HashSet<>();
        if (isMovedShopIntoCcs) {
            for (String id : ids) {
                // Old parents are collected before the base multiUpdate replaces them; each id
                // must resolve to an existing shop.
                String parentId = findUsed("id", id, principal, request).get(0).getParentId();
                if (parentId != null) {
                    oldParentIds.add(parentId);
                }
            }
        }
        boolean isSetUpdateShopLabels = isSetUpdateShopLabels(fields);
        super.multiUpdate(body, ids, fields, principal, request);
        // Each shop is reloaded and its labels are rewritten individually, using the flag computed
        // before the field list was changed.
        ids.forEach(shopId -> updateShopLabel(body, shopId, fields, isSetUpdateShopLabels));
        if (isUpdateRule && principal != null) {
            // The body has no per-shop id here, so rule reconciliation works from whatever id the
            // shared body carries.
            updateRules(body, null, false, principal, request);
        }

        if (isMovedShopIntoCcs) {
                // The new parent joins the set of old parents; shops moved from several parents to
                // one pull every affected parent once.
                if (body.getParentId() != null) {
                    oldParentIds.add(body.getParentId());
                }
            treeStateExchangeImpl.forcePullIncrementTreeState(oldParentIds); // форсированная актуализация
        }
    }

    @Override
    protected void checkForUpdate(ShopDto body, String id, List<String> fields) throws Exception {
        // The same checks as on add, except that label validation is always applied and limited to
        // updates that include shopLabels.
        super.checkForUpdate(body, id, fields);
        checkEnvironmentAndConfigTagsGroup(fromDto(body));
        checkShopLabels(body, fields);
    }

    @Override
    protected void checkForMultiUpdate(ShopDto body, List<String> ids, List<String> fields) {
        super.checkForMultiUpdate(body, ids, fields);
        // Multi-update validates the shared body once for all target shops.
        checkEnvironmentAndConfigTagsGroup(fromDto(body));
        checkShopLabels(body, fields);
    }

    /**
     * shopLabels is taken out of the generic field list because updateShopLabel writes labels on
     * its own after the base update. This changes the caller's list in place. A parent change also
     * writes meldevexId, taken from the new parent.
     */
    @Override
    public void prepareBeforeUpdate(Shop obj, String id, List<String> updateFields) throws Exception {
        super.prepareBeforeUpdate(obj, id, updateFields);
        // The null test is reached only when the list contains shopLabels, because
        // isSetUpdateShopLabels is already true for null.
        if (isSetUpdateShopLabels(updateFields) && updateFields != null) {
            updateFields.remove(SHOP_LABELS_STR);
        }
        // Entity field names are used here ("parent"), while update and the single-id postUpdate
        // test the DTO name "parentId".
        if (updateFields.contains("parent")) {
            updateFields.add("meldevexId");
            obj.setMeldevexId(getMeldevexIdFromParent(obj.getParent()));
        }
    }

    @Override
    public void prepareBeforeMultiUpdate(Shop obj, List<String> updateFields) throws Exception {
        // Mirrors prepareBeforeUpdate for the multi-shop path; the caller's list loses shopLabels
        // and may gain meldevexId.
        super.prepareBeforeMultiUpdate(obj, updateFields);
        if (isSetUpdateShopLabels(updateFields) && updateFields != null) {
            updateFields.remove(SHOP_LABELS_STR);
        }
        if (updateFields.contains("parent")) {
            updateFields.add("meldevexId");
            obj.setMeldevexId(getMeldevexIdFromParent(obj.getParent()));
        }
    }

    @Override
    protected void postUpdate(String id, List<String> fields, Authentication principal, HttpServletRequest request) {
        super.postUpdate(id, fields, principal, request);
        // The single-id hook looks for the DTO field name "parentId" and then pushes the new
        // meldevexId to this shop's devices.
        if (fields.contains("parentId")) {
            updateCashserveridInChildren(id);
        }
    }

    @Override
    protected void postUpdate(List<String> ids, List<String> fields) {
        super.postUpdate(ids, fields);
        // The multi-id hook looks for the entity field name "parent"; each updated shop's devices
        // are refreshed in turn.
        if (fields.contains("parent")) {
            for (String id : ids) {
                updateCashserveridInChildren(id);
            }
        }
    }


    /**
     * Runs after the base update, so the stored parent is already the new one. Each "donor" object
     * carries only the fields named in its update list, and all children under this shop get those
     * values. Cashes and virtual cashes are also marked not initialized. Scales, price checkers
     * and price printers get only the new meldevexId.
     */
    private void updateCashserveridInChildren(String shopId) {
        // Reloads the shop to take its parent after the update. A shop with no parent resolves to
        // this server's meldevexId.
        IParentObject parent = repository.findOne(shopId).getParent();
        String meldevexId = getMeldevexIdFromParent(parent);
        // Filters on the DBRef id of the parent reference, so only direct children of this shop
        // match.
        Multimap<String, AbstractFilter> filterByParentId = new FilterBuilder()
                .add("parent.$id", shopId).build();
        List<String> updateFieldsOnlyMeldevexId = Lists.newArrayList("meldevexId");
        List<String> updateFieldsMeldevexIdAndReinitialize = Lists.newArrayList("meldevexId", "isInitialized");

        // Изменяет узел для касс
        Cash cashDonor = new Cash();
        cashDonor.setMeldevexId(meldevexId);
        cashDonor.setIsInitialized(false);
        // Collects ids first, then applies the donor's listed fields to all of them in one
        // repository update per device type.
        Set<String> cashIds = cashRepository.findIds(filterByParentId);
        cashRepository.update(cashIds, cashDonor, updateFieldsMeldevexIdAndReinitialize);

        // Изменяет узел для виртуальных касс
        VirtualCash virtualCashDonor = new VirtualCash();
        virtualCashDonor.setMeldevexId(meldevexId);
        virtualCashDonor.setIsInitialized(false);
        Set<String> virtualCashIds = virtualCashRepository.findIds(filterByParentId);
        virtualCashRepository.update(virtualCashIds, virtualCashDonor, updateFieldsMeldevexIdAndReinitialize);

        // Изменяет узел для весов
        Scale scaleDonor = new Scale();
        scaleDonor.setMeldevexId(meldevexId);
        Set<String> scaleIds = scaleRepository.findIds(filterByParentId);
        scaleRepository.update(scaleIds, scaleDonor, updateFieldsOnlyMeldevexId);

        // Изменяет узел для прайсчекеров
        PriceChecker priceCheckerDonor = new PriceChecker();
        priceCheckerDonor.setMeldevexId(meldevexId);
        Set<String> priceCheckerIds = priceCheckerRepository.findIds(filterByParentId);
        priceCheckerRepository.update(priceCheckerIds, priceCheckerDonor, updateFieldsOnlyMeldevexId);

        // Изменяет узел для принтеров прайса
        PricePrinter pricePrinterDonor = new PricePrinter();
        pricePrinterDonor.setMeldevexId(meldevexId);
        Set<String> pricePrinterIds = pricePrinterRepository.findIds(filterByParentId);
        pricePrinterRepository.update(pricePrinterIds, pricePrinterDonor, updateFieldsOnlyMeldevexId);

    }

    /**
     * A shop with no parent belongs to this server, so it takes the meldevexId of this server's
     * mode. Otherwise it takes the parent's code.
     */
    private String getMeldevexIdFromParent(IParentObject parent) {
        return parent == null ? meldeVexModeExtendedRepository.getMeldeVexMode().getMeldevexId() :  parent.getCode();
    }


    private void checkShopLabels(ShopDto body, List<String> fields) {
        // Only updates that touch labels are checked. For example, fields ["name"] skip the check,
        // while null or ["shopLabels"] reject a body containing a system label.
        if (isSetUpdateShopLabels(fields) && hasSystemShopLabel(body.getShopLabels())) {
            throw new IllegalArgumentException("Not allowed to change service " + SHOP_LABELS_STR);
        }
    }

    private static boolean isSetUpdateShopLabels(List<String> fields) {
        // Null stands for a full update, so every field, including shopLabels, is considered
        // changed.
        return fields == null || fields.contains(SHOP_LABELS_STR);
    }

    private static boolean isNeedUpdateDefaultShopLabel(List<String> fields) {
        // True when the update names any field listed among ShopFormatter.KEYS_MAP values;
        // updateShopLabel then refreshes the system label name.
        return CollectionUtils.containsAny(fields, ShopFormatter.KEYS_MAP.values());
    }

    private static boolean isAllShop(String clusterId, String code) {
        // A null cluster id counts as empty. For example, cluster "C1" with code "C1All" gives
        // true, and a null cluster with code "All" gives true.
        return (StringUtils.defaultString(clusterId) + "All").equals(code);
    }

    private void updateShopLabel(ShopDto body, String id, List<String> updateFields, boolean isSetUpdateShopLabels){
        // Works on the stored shop, so system labels already attached survive a label update from
        // the client.
        Shop shop = repository.findOne(id);
        boolean isNeedUpdateShopLabels = false;
        if (isSetUpdateShopLabels) {
            if (shop.getShopLabels() == null) {
                shop.setShopLabels(new ArrayList<>());
            } else {
                Iterator<ShopLabel> iter = shop.getShopLabels().iterator();
                while (iter.hasNext()) {
                    // Keeps only system labels; all client-managed labels are dropped before the
                    // body's labels are appended.
                    if (!isSystemShopGroupLabel(iter.next().getShopGroupLabel())) {
                        iter.remove();
                    }
                }
            }
            if (CollectionUtils.isNotEmpty(body.getShopLabels())) {
                // Labels are mapped through fromDto, which also resolves the parent; only the
                // label list of that mapped object is used.
                shop.getShopLabels().addAll(fromDto(body).getShopLabels());
            }
            isNeedUpdateShopLabels = true;
        }
        // The only call of the three-argument variant passes withValidation false and findExists
        // true. It returns true only if the label list itself changed, not when a label was just
        // renamed.
        if (isNeedUpdateDefaultShopLabel(updateFields) && updateShopLabel(shop, false, true)) {
            isNeedUpdateShopLabels = true;
        }
        if (isNeedUpdateShopLabels) {
            // Writes only the label field, so the base update's other fields are not overwritten
            // by this reloaded copy.
            repository.update(Sets.newHashSet(id), shop, Arrays.asList(SHOP_LABELS_STR));
        }

    }

    private ShopGroupLabel checkAndCreateSystemShopGroupLabel(String clusterId) {
        // Find-or-create per cluster. Two concurrent first calls for the same cluster may both see
        // null and both save.
        ShopGroupLabel groupLabel = shopGroupLabelRepository.findByNameAndClusterId(
                "SHOP_GROUP",
                clusterId);
        if (groupLabel == null) {
            groupLabel = new ShopGroupLabel();
            groupLabel.setName("SHOP_GROUP");
            groupLabel.setClusterId(clusterId);
            groupLabel = shopGroupLabelRepository.save(groupLabel);
        }
        return groupLabel;
    }

    private static boolean isSystemShopGroupLabel(ShopGroupLabel group) {
        return group != null && "SHOP_GROUP".equals(group.getName());
    }

    /**
     * The "All" shop gets all its system labels removed. For other shops, the first system label
     * found is renamed to the current format result and saved on its own, or removed when
     * validation is on and the label is not used by exactly one shop. If no label was kept, a
     * label is created or reused and appended. Returns whether the shop's label list changed.
     */
    private boolean updateShopLabel(Shop shop, boolean withValidation, boolean findExists) {
        boolean shopUpdated = false;
        boolean success = false;
        if (isAllShop(shop.getClusterId(), shop.getCode())) {
            // Iterates over a copy, so removing from the live list inside the loop does not break
            // iteration.
            for (ShopLabel label : shop.getShopLabels() == null ? new ArrayList<ShopLabel>() : new ArrayList<>(shop.getShopLabels())) {
                if (isSystemShopGroupLabel(label.getShopGroupLabel())) {
                    shop.getShopLabels().remove(label);
                    // Deletes the label document only when validation is requested and this shop
                    // is its sole user.
                    if (withValidation && validateShopLabel(label)) {
                        shopLabelRepository.delete(label.getCode());
                    }
                    shopUpdated = true;
                }
            }
        } else {
            if (shop.getShopLabels() != null) {
                for (ShopLabel label : new ArrayList<>(shop.getShopLabels())) {
                    if (isSystemShopGroupLabel(label.getShopGroupLabel())) {
                        // With validation off this branch never removes a label, and the first
                        // system label is always kept and renamed as needed.
                        if (withValidation && !validateShopLabel(label)) {
                            shop.getShopLabels().remove(label);
                            shopUpdated = true;
                        } else {
                            String newLabelName = getNameSystemShopLabel(shop);
                            if (!StringUtils.equals(newLabelName, label.getName())) {
                                label.setName(newLabelName);
                                shopLabelRepository.save(label);
                            }
                            success = true;
                        }
                        // Only the first system label is handled; any further system labels are
                        // left unchanged.
                        break;
                    }
                }
            }
            // Reached when the shop had no system label, or when validation removed it. For
            // example, a removed shared label leads to a new label being added, and the method
            // returns true.
            if (!success) {
                ShopLabel label = createShopLabel(shop, findExists);
                if (shop.getShopLabels() == null) {
                    shop.setShopLabels(new ArrayList<>());
                }
                shop.getShopLabels().add(label);
                shopUpdated = true;
            }
        }
        return shopUpdated;
    }

    private ShopLabel createShopLabel(Shop shop, boolean findExists) {
        // The group is created on first use for the shop's cluster, so the label always has a
        // group.
        ShopGroupLabel groupLabel = checkAndCreateSystemShopGroupLabel(shop.getClusterId());
        String shopLabelName = getNameSystemShopLabel(shop);
        ShopLabel label = null;
        if (findExists) {
            label = shopLabelRepository.findByNameAndShopGroupLabel(
                    shopLabelName, groupLabel.getId());
        }
        // An existing label with this name is reused only when the shop count for it is not
        // exactly one. Not found, or used by exactly one other shop, means a new label with the
        // same name is saved.
        if (label == null || validateShopLabel(label)) {
            label = new ShopLabel();
            label.setName(shopLabelName);
            label.setShopGroupLabel(groupLabel);
            label = shopLabelRepository.save(label);
        }
        return label;

    }

    private String getNameSystemShopLabel(Shop shop) {
        try {
            // The format is read from current settings on each call. A formatting error is logged
            // and the shop's display code is used as the name.
            return new ShopFormatter(settingsHolder.getCurrent().getSystemShopLabelNameFormat()).format(shop);
        } catch (BeanFormatterException e) {
            log.warn("Can not handle value of property SYSTEM_SHOP_LABEL_NAME_FORMAT", e);
            return shop.getDisplayCode();
        }
    }

    @Override
    public Boolean isAccess(ShopDto body, Authentication principal, HttpServletRequest request) throws Exception {
        // Evaluates the user's own rules with add semantics, as checkForAdd does.
        return checkRules(body, true, principal, request);
    }

    private boolean validateShopLabel(ShopLabel shopLabel) {
        // True when exactly one stored shop references the label. The label code is parsed as a
        // BSON ObjectId, so a code that is not 24 hex characters throws IllegalArgumentException.
        return repository.getCountShopsByShopLabelId(new ObjectId(shopLabel.getCode())) == 1;
    }

    private void checkEnvironmentAndConfigTagsGroup(Shop entity) {
        ConfigTagsGroup baseConfigTagsGroup = entity.getConfigTagsGroup();
        // Only shops with both an environment and a config tag group are checked. The stored shop
        // is compared so an unchanged pair skips the lookup.
        if (entity.getEnvironmentId() != null && baseConfigTagsGroup != null) {
            Shop shop = repository.findOne(entity.getCode());
            if (shop == null || !entity.getEnvironmentId().equals(shop.getEnvironmentId()) || !baseConfigTagsGroup.equals(shop.getConfigTagsGroup())) {
                // The group is resolved by the cluster, environment and code carried in the
                // request's group, not by the shop's environment id.
                ConfigTagsGroup configTagsGroup = configTagsGroupRepository.findByClusterIdEnvironmentAndCode(
                        baseConfigTagsGroup.getClusterId(), baseConfigTagsGroup.getEnvironmentId(), baseConfigTagsGroup.getCode());
                if (configTagsGroup == null) {
                    throw new IllegalArgumentException("Can't find configTagsGroup with code " + baseConfigTagsGroup.getCode()
                            + " in environment with code " + entity.getEnvironmentId() + " and clusterId=" + entity.getClusterId());
                }

                Multimap<String, AbstractFilter> curFilters = ArrayListMultimap.create();
                curFilters.put("parent.$id", new StringFilter().addValuesItem(entity.getCode()).useRegex(false));
                List<Cash> cashes = cashRepository.findByFiltersWithPagingAndSorting(
                        curFilters, null, null,
                        null, null, ObjectConverterType.FULL);
                cashes.addAll(virtualCashRepository.findByFiltersWithPagingAndSorting(
                        curFilters, null, null,
                        null, null, ObjectConverterType.FULL));
                // Status records are deleted for child cashes and virtual cashes that lack a
                // config tag group or an environment.
                for (Cash cash : cashes) {
                    if (cash.getConfigTagsGroup() == null || cash.getEnvironmentId() == null) {
                        puppetReportStatusRepository.delete(cash.getCode());
                    }
                }
                // Replaces the request's group with the stored one, so later code on this entity
                // works with the persisted object.
                entity.setConfigTagsGroup(configTagsGroup);
            }
        }
    }

    @Override
    public Shop fromDto(ShopDto obj) {
        Shop shop = super.fromDto(obj);
        String parentId = obj.getParentId();
        // The parent id is tried as a group first and then as a middle server, so an id present in
        // both resolves to the group.
        if (parentId != null) {
            Group parent = groupRepository.findOne(parentId);
            if (parent != null) {
                shop.setParent(parent);
            } else {
                MiddleServer middleServer = middleServerRepository.findOne(parentId);
                shop.setParent(middleServer);
            }
        }
        log.info("shop.parent={}", shop.getParent());
        return shop;
    }

    @Override
    public DiagnosticInfoDto getDiagnosticInfo(String id, DiagnosticTypeDto type, Integer tailLinesCount,
            Authentication principal, HttpServletRequest request) throws Exception {
        String fileName = null;
        IServerObject object = treeElementsInformation.getElementById(id);

        // "All" may be absent from the tree; a transient Shop with that code lets its logs be read
        // anyway.
        if (object == null && "All".equals(id)) {
            object = new Shop();
            object.setCode(id);
        }

        // Spring's Assert throws IllegalArgumentException with these messages when the id is
        // unknown or the object is not Unloadable.
        Assert.notNull(object, NOT_FOUND_OBJECT_WITH_ID + id);
        Assert.isTrue(object instanceof Unloadable,
                "ServerObject with id=" + id + " is not unloadable!");
        DiagnosticInfoDto info = new DiagnosticInfoDto();
        info.setShopId(id);
        // Defaults to the last 50 lines of each requested log.
        if (tailLinesCount == null) {
            tailLinesCount = 50;
        }

        switch (type) {
        case EXCHANGER_LOG:
            fileName = PATH_EXCHANGER_LOG + id + EXTENSION_LOG;
            info.setExchangerLog(getLogFromFileName(id, tailLinesCount, fileName));
            break;
        case NES_LOG:
            fileName = PATH_NES_LOG + id + EXTENSION_LOG;
            info.setNesLog(getLogFromFileName(id, tailLinesCount, fileName));
            break;
        // ALL reads both files with the same line count; each file is read independently.
        case ALL:
            fileName = PATH_EXCHANGER_LOG + id + EXTENSION_LOG;
            info.setExchangerLog(getLogFromFileName(id, tailLinesCount, fileName));

            fileName = PATH_NES_LOG + id + EXTENSION_LOG;
            info.setNesLog(getLogFromFileName(id, tailLinesCount, fileName));
            break;
        default:
            break;
        }
        return info;
    }

    /**
     * Reads up to tailLinesCount lines backwards with a 4096-byte block and UTF-8, then reverses
     * them. For example, a file a,b,c,d,e with count 3 yields c,d,e. A count of zero or less reads
     * nothing. A missing file yields one placeholder line.
     */
    private List<String> getLogFromFileName(String id, Integer tailLinesCount, String fileName) {
        List<String> logInfo = Lists.newArrayList();
        Assert.notNull(fileName, "logs file not set.");
        File file = new File(fileName);
        if (file.exists()) {
            try (ReversedLinesFileReader reader = new ReversedLinesFileReader(file, 4096, Charset.forName("UTF-8"))) {
                String nextLine;
                while (tailLinesCount-- > 0 && (nextLine = reader.readLine()) != null) {
                    logInfo.add(nextLine);
                }
            } catch (IOException e) {
                log.error("Can't read file.", e);
                // Read errors are logged and rethrown unchecked, so the request fails instead of
                // returning a partial tail.
                throw new RuntimeException(e.getMessage(), e);
            }
        } else {
            logInfo.add("Файл с логами не найден");
        }
        // lines were read from the end of the file, restore chronological order
        logInfo = Lists.reverse(logInfo);
        return logInfo;
    }

    @Override
    public void delete(String id, Authentication principal, HttpServletRequest request) throws Exception {
        // Refuses the delete while devices still point to this shop, before anything is removed.
        checkForDelete(id, principal, request);
        Shop shop = repository.findOne(id);
        // An unknown id returns quietly without deleting or touching rules.
        if (shop != null) {
            if (shop.getShopLabels() != null) {
                for (ShopLabel label : shop.getShopLabels()) {
                    if (label != null && isSystemShopGroupLabel(label.getShopGroupLabel())) {
                        // System labels belong to a single shop and are deleted with it; other
                        // labels are left in place.
                        shopLabelRepository.delete(label.getCode());
                    }
                }
            }
            getRepository().delete(id);
            // Rule reconciliation runs with the removed shop's last state and isAdd false, so
            // LOCATION rules are matched by its stored locality.
            updateRules(toDto(shop), id, false, principal, request);
        }

    }

    private boolean checkRules(ShopDto shop, boolean isAdd, Authentication principal,
                               HttpServletRequest request) throws Exception {
        // Checks against the rules assigned to the principal's user.
        return checkRules(shop, isAdd, principal, request, null);
    }

    private boolean checkRules(ShopDto shop, boolean isAdd, AttributeBasedAccessControl rule,
                               Authentication principal, HttpServletRequest request) throws Exception {
        // Checks the shop against one given rule instead of the user's rules.
        return checkRules(shop, isAdd, principal, request, Arrays.asList(rule));
    }

    private boolean checkRules(ShopDto shop, boolean isAdd, Authentication principal, HttpServletRequest request,
                               List<AttributeBasedAccessControl> verifiableRules) throws Exception {
        WebUser webUser = null;
        // A null principal or a principal with an empty name is always denied.
        if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
            webUser = webUserRepository.findOne(principal.getName());
            // Local web users take precedence; Active Directory users are consulted only when the
            // setting enables it.
            if (webUser == null && settingsHolder.getCurrent().isEnableActiveDirectoryAuth()) {
                webUser = activeDirectoryUserRepository.findOne(principal.getName());
            }
            List<AttributeBasedAccessControl> rules = verifiableRules != null
                    ? verifiableRules : webUser.getRulesAccessControl();
            // An empty rule list means the user is not restricted, so access is granted.
            if (CollectionUtils.isEmpty(rules)) {
                return true;
            }
            // Rules are alternatives: the first rule that admits the shop grants access. Rule
            // types other than LOCATION and SHOPS never grant.
            for (AttributeBasedAccessControl rule : rules) {
                if (rule.getTypeAccess() == AttributeBasedAccessControl.TypeAccess.LOCATION) {
                    if (checkRuleByLocality(shop, rule, principal, request)) {
                        return true;
                    }
                } else if (rule.getTypeAccess() == AttributeBasedAccessControl.TypeAccess.SHOPS) {
                    if (checkRuleByShopIds(shop, webUser, isAdd, rule, principal, request)) {
                        return true;
                    }
                }
            }
            return false;
        } else {
            return false;
        }
    }

    private boolean checkRuleByLocality(ShopDto shop, AttributeBasedAccessControl rule,
                                        Authentication principal, HttpServletRequest request) throws Exception {
        // Trace, with rule regions [R1, R2] and localities [L5] where L5 lies in R2. A shop in R1
        // at L1 is admitted, because the rule lists no locality of R1. A shop in R2 at L6 is
        // refused, because R2 is narrowed to L5. A shop in R2 at L5 is admitted.
        Boolean isAccess = false;
        LocalityDto locality = shop.getLocality();
        Object regObj = rule.getAttributes().get(ShopAccessControlAttributeDto.REGION.getValue());
        if (regObj != null && locality != null) {
            // Attributes are untyped; the region and locality entries are expected to be lists of
            // id strings.
            List<String> regionIds = (List<String>) regObj;
            Optional<String> findRegion = regionIds.stream().filter(e -> e.equals(locality.getRegionId())).findFirst();
            if (findRegion.isPresent()) {
                Object locObj = rule.getAttributes().get(ShopAccessControlAttributeDto.LOCALITY.getValue());
                if (locObj != null) {
                    List<String> localityIds = (List<String>) locObj;
                    if (CollectionUtils.isNotEmpty(localityIds)) {
                        boolean isFindLocality = localityIds.stream().anyMatch(e -> e.equals(locality.getId()));
                        if (isFindLocality) {
                            isAccess = true;
                        } else {
                            StringFilterDto filter = new StringFilterDto().addValuesItem(findRegion.get()).useRegex(false);
                            // The filter DTO is converted into a plain Map through JSON, because
                            // the filter entry is a map. It fetches every locality of the matched
                            // region.
                            List<LocalityDto> allLocalityFromRegion = localitiesImpl.find(new FilteredRequestDto()
                                            .putFilterItem("regionId", objectMapper.readValue(objectMapper.writeValueAsString(filter), Map.class)),
                                            null, null, null, principal, request);
                            List<String> localityidsFromRegion = allLocalityFromRegion
                                    .stream().map(LocalityDto::getId).collect(Collectors.toList());
                            boolean isLocalityExist = localityIds
                                    .stream().anyMatch(e -> localityidsFromRegion.contains(e));
                            // Grants access only if none of the rule's localities belong to this
                            // region, meaning the region itself is not narrowed.
                            if (!isLocalityExist) {
                                isAccess = true;
                            }
                        }
                    } else {
                        isAccess = true;
                    }
                } else {
                    isAccess = true;
                }
            }
        } else if (ObjectUtils.isEmpty(regObj) && locality == null) {
            isAccess = true;
        }
        return isAccess;
    }

    private boolean checkRuleByShopIds(ShopDto shop, WebUser webUser, Boolean isAdd, AttributeBasedAccessControl rule,
                                       Authentication principal, HttpServletRequest request) throws Exception {
        Boolean isAccess = false;
        if (isAdd) {
            // On add, the rule grants access only when it is one of the user's own rules, matched
            // by id.
            isAccess = webUser != null && webUser.getRulesAccessControl().stream().filter(e -> e.getId().equals(rule.getId())).count() > 0;
        } else {
            Object idsObject = rule.getAttributes().get(ShopAccessControlAttributeDto.SHOP_ID.getValue());
            if (idsObject != null) {
                // On update, the shop's id must be in the rule's SHOP_ID attribute list; a rule
                // without that attribute never grants.
                isAccess = ((List<String>) idsObject).contains(shop.getId());
            }
        }
        return isAccess;
    }

    @Override
    public InlineResponse200Dto export(ExtendedFilteredRequestDto body, Authentication principal, HttpServletRequest request) throws Exception {
        // Loads the filtered shops with FULL conversion and hands them to the CSV service, which
        // maps ShopDto to the ShopCSV columns.
        List<ShopDto> data = find(body, 0, 0, ObjectConverterType.FULL.name(), principal, request);
        return shopCsv.export(ShopDto.class, ShopCSV.class, data);
    }

    @Override
    public SimpleBooleanDto isUnique(ShopDto body, String fieldName, String value, Authentication principal, HttpServletRequest request) throws Exception {
        boolean isUnique = super.isUnique(body, fieldName, value, principal, request).getValue();
        // A shop code must also not match any category code. For example, code "X1" is reported as
        // not unique if a category "X1" exists, even when no shop uses it.
        if (isUnique && "code".equals(fieldName)) {
            List<Category> categories = categoryRepository.findByCode(value);
            isUnique = categories.isEmpty();
        }
        SimpleBooleanDto result = new SimpleBooleanDto();
        result.value(isUnique);
        return result;
    }

    @Override
    protected DtoMapper<Shop, ShopDto> getMapStructMapper() {
        // Entity and DTO conversion goes through the generated MapStruct mapper instance.
        return ShopsMapper.INSTANCE;
    }
}
