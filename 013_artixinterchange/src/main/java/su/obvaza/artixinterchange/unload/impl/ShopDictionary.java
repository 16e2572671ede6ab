/*
 * Builds shop interchange commands for a single target cluster from shop, organization and vendor
 * documents held in MongoDB. Shops to add are the directly added ones plus every shop linked to an
 * added or removed organization or vendor, merged by shop code. Removed shops are left out of the
 * linked ones, and the merged set is then filtered by cluster and converted to the unload shape.
 * Removed shops are only counted and logged, and deleteUnload sends no delete commands.
 */
package su.obvaza.artixinterchange.unload.impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

import su.obvaza.artixinterchange.commands.CommandAddShop;
import su.obvaza.artixinterchange.commands.CommandClearShop;
import su.obvaza.artixinterchange.commands.CommandDelShop;
import su.obvaza.artixinterchange.commands.InterchangeCommand;
import su.obvaza.artixinterchange.domain.Shop;
import su.obvaza.artixinterchange.unload.DictionaryException;
import su.obvaza.artixinterchange.unload.TargetInfo;
import su.obvaza.artixinterchange.unload.UnloadInfo;
import su.obvaza.artixinterchange.unload.UnloadTable;
import su.obvaza.meldevex.core.cashregistry.domain.Organization;
import su.obvaza.meldevex.core.cashregistry.domain.ShopLabel;
import su.obvaza.meldevex.core.cashregistry.domain.Vendor;
import su.obvaza.meldevex.core.cashregistry.repository.ShopRepository;

/**
 * Класс, который выгружает магазины.
 *
 */
public class ShopDictionary extends AbstractMongoDictionary<Shop> {

    private static final Logger log = LoggerFactory.getLogger(ShopDictionary.class);
    /**
     * Writes to the logger named db, with the MDC keys type and code attached; log above is the
     * ordinary class logger.
     */
    private static final Logger dbLogger = LoggerFactory.getLogger("db");

    /**
     * Used only by the organization and vendor lookups. It stays null until Spring injects it, so
     * getAddObjects needs a wired bean.
     */
    @Autowired
    @Qualifier("shopRepositoryOriginal")
    private ShopRepository shopRepository;

    public ShopDictionary(TargetInfo target, UnloadInfo unloadInfo) {
        super(target, unloadInfo);
    }

    /**
     * The unload code is the display code, while every map in this class is keyed by getCode.
     * Labels, excise organization and vendor fields are copied only when present, so a shop
     * without a vendor leaves the vendor fields unset.
     */
    private static Shop convertToUnloadShop(su.obvaza.meldevex.core.cashregistry.domain.Shop csShop) {
        Shop shop = new Shop();
        shop.setCode(csShop.getDisplayCode());
        shop.setTitle(csShop.getTitle());
        shop.setExtendedOptions(csShop.getExtendedOptions());

        if (csShop.getShopLabels() != null) {
            List<String> labelIds = new ArrayList<>(csShop.getShopLabels().size());
            for (ShopLabel shopLabel : csShop.getShopLabels()) {
                // Null entries in the label list are skipped, so labelCodes may be shorter than
                // the source list.
                if (shopLabel != null) {
                    labelIds.add(shopLabel.getCode());
                }
            }
            shop.setLabelCodes(labelIds);
        }

        shop.setAddress(csShop.getAddress());
        String inn = null;
        if (csShop.getOrganizationExcise() != null) {
            String orgName = csShop.getOrganizationExcise().getName();
            shop.setOrganizationName(orgName);
            inn = csShop.getOrganizationExcise().getInn();
            shop.setInnExcise(inn);
        }

        if (csShop.getVendor() != null) {
            Vendor vendor = csShop.getVendor();
            shop.setVendorname(vendor.getVendorName());
            shop.setVendorlegaladdress(vendor.getVendorLegalAddress());
            shop.setVendorinn(vendor.getVendorInn());
            shop.setVendorkpp(vendor.getVendorKpp());
            shop.setShippername(vendor.getShipperName());
            shop.setShipperaddress(vendor.getShipperAddress());
        }

        shop.setKppExcise(csShop.getKppExcise());
        shop.setFsrarIdExcise(csShop.getFsrarIdExcise());

        return shop;
    }

    @Override
    protected List<Shop> getAddObjects() {
        // Keyed by shop code so a shop reached by several routes is kept once, and the first put
        // wins. A directly added shop therefore keeps its own instance over the one a repository
        // lookup returns.
        Map<String, su.obvaza.meldevex.core.cashregistry.domain.Shop> result = new HashMap<>();
        //список удаленных магазинов, для которых не надо формировать "ADD"-команды
        List<String> removedShopIds = findIdsRemovedShops();

        // Directly added shops are put without the removed-ids check; only shops reached through
        // organizations or vendors are tested against it.
        for (su.obvaza.meldevex.core.cashregistry.domain.Shop shop : findAllAddedItems(su.obvaza.meldevex.core.cashregistry.domain.Shop.class)) {
            result.put(shop.getCode(), shop);
        }
        for (su.obvaza.meldevex.core.cashregistry.domain.Shop shop : findShopsByChangedOrganizations().values()) {
            // Example: shop A found through a changed organization is skipped if A was already
            // added directly or if A is among the removed shops.
            if (!result.containsKey(shop.getCode()) && !removedShopIds.contains(shop.getCode())) {
                result.put(shop.getCode(), shop);
            }
        }
        for (su.obvaza.meldevex.core.cashregistry.domain.Shop shop : findShopsByChangedVendor().values()) {
            if (!result.containsKey(shop.getCode()) && !removedShopIds.contains(shop.getCode())) {
                result.put(shop.getCode(), shop);
            }
        }
        // Cluster filtering is applied once, at the end, on the merged set.
        return convertAndFilterByCluster(result);
    }

    @Override
    protected InterchangeCommand getClearCommand() {
        return new CommandClearShop();
    }

    @Override
    protected InterchangeCommand getAddCommand(Shop unloadObject) {
        return new CommandAddShop(unloadObject);
    }

    @Override
    protected InterchangeCommand getDelCommand(Shop shopObj) {
        return new CommandDelShop(shopObj.getCode());
    }

    /**
     * Calls getRemoveObjects only to count the removed shops in the target cluster. It logs that
     * count to both loggers and returns 0 as the number of delete commands sent.
     */
    @Override
    protected int deleteUnload(String sessionId) throws DictionaryException {
        //Пропускаем удаление магазинов через выгрузку
        int size = getRemoveObjects().size();
        log.info("skip remove shops, we must remove {}", size);
        // The MDC keys are set just for the db log line and removed right after, so they do not
        // stick to later log lines on this thread.
        MDC.put("type", "REMOVE_SHOPS");
        MDC.put("code", String.valueOf(size));
        dbLogger.info("skip remove shops, we must remove {}", size);
        MDC.remove("type");
        MDC.remove("code");
        return 0;
    }

    @Override
    public UnloadTable[] getUnloadedTableNames() {
        return new UnloadTable[]{
                new UnloadTable(su.obvaza.meldevex.core.cashregistry.domain.Shop.class.getName(), true),
                new UnloadTable(Organization.class.getName(), true),
                new UnloadTable(Vendor.class.getName(), true)
        };
    }

    @Override
    protected List<Shop> getRemoveObjects() {
        // Keyed by code so duplicate removed entries for one shop collapse to one.
        Map<String, su.obvaza.meldevex.core.cashregistry.domain.Shop> result = new HashMap<String, su.obvaza.meldevex.core.cashregistry.domain.Shop>();
        for (su.obvaza.meldevex.core.cashregistry.domain.Shop shop : findAllRemovedItems(su.obvaza.meldevex.core.cashregistry.domain.Shop.class)) {
            result.put(shop.getCode(), shop);
        }
        return convertAndFilterByCluster(result);
    }

    private Map<String, su.obvaza.meldevex.core.cashregistry.domain.Shop> findShopsByChangedOrganizations() {
        Map<String, su.obvaza.meldevex.core.cashregistry.domain.Shop> shops = new HashMap<String, su.obvaza.meldevex.core.cashregistry.domain.Shop>();
        // addAll mutates the list returned by findAllAddedItems, so that list must be mutable.
        // Removed organizations are included too, so the shops of a deleted organization are sent
        // again with their current data.
        List<Organization> changedOrganizations = findAllAddedItems(Organization.class);
        changedOrganizations.addAll(findAllRemovedItems(Organization.class));
        for (Organization org : changedOrganizations) {
            // The organization's cluster is checked before the repository query, and the shops it
            // returns are checked again in convertAndFilterByCluster.
            if (equalsClusterId(getTarget().getClusterId(), org.getClusterId())) {
                for (su.obvaza.meldevex.core.cashregistry.domain.Shop shop : shopRepository.findByOrganizationId(org.getId())) {
                    shops.put(shop.getCode(), shop);
                }
            }
        }
        return shops;
    }

    private Map<String, su.obvaza.meldevex.core.cashregistry.domain.Shop> findShopsByChangedVendor() {
        Map<String, su.obvaza.meldevex.core.cashregistry.domain.Shop> shops = new HashMap<String, su.obvaza.meldevex.core.cashregistry.domain.Shop>();
        // Same pattern as the organization lookup, with shops found by vendor id.
        List<Vendor> changedVendor = findAllAddedItems(Vendor.class);
        changedVendor.addAll(findAllRemovedItems(Vendor.class));
        for (Vendor vendor : changedVendor) {
            if (equalsClusterId(getTarget().getClusterId(), vendor.getClusterId())) {
                for (su.obvaza.meldevex.core.cashregistry.domain.Shop shop : shopRepository.findByVendorId(vendor.getId())) {
                    shops.put(shop.getCode(), shop);
                }
            }
        }
        return shops;
    }

    private List<Shop> convertAndFilterByCluster(Map<String, su.obvaza.meldevex.core.cashregistry.domain.Shop> shops) {
        List<Shop> result = new ArrayList<Shop>();
        for (su.obvaza.meldevex.core.cashregistry.domain.Shop shop : shops.values()) {
            if (equalsClusterId(getTarget().getClusterId(), shop.getClusterId())) {
                result.add(convertToUnloadShop(shop));
            }
        }
        return result;
    }

    /**
     * Находит все удаленные магазины для того, чтобы не учитывать их при добавлении в команды,
     * т.к пока что удаление через выгрузку не выполняется.
     */
    private List<String> findIdsRemovedShops() {
        // A list, so each contains check in getAddObjects scans it linearly.
        List<String> ids = new ArrayList<>();
        for (su.obvaza.meldevex.core.cashregistry.domain.Shop shop : findAllRemovedItems(su.obvaza.meldevex.core.cashregistry.domain.Shop.class)) {
            ids.add(shop.getCode());
        }
        return ids;
    }

    /**
     * Null and empty count as the same cluster. Examples: null and "" give true, "c1" and "c1"
     * give true, "c1" and "" give false.
     */
    private static boolean equalsClusterId(String clusterId1, String clusterId2) {
        return (StringUtils.isEmpty(clusterId1) && StringUtils.isEmpty(clusterId2))
                || StringUtils.equals(clusterId1, clusterId2);
    }

    /**
     * Counts every shop document, with no cluster filter.
     */
    @Override
    protected int getTotalCommandCount() {
        return (int) countDocumentsInMongoDB(su.obvaza.meldevex.core.cashregistry.domain.Shop.class);
    }
}
