/*
 * Turns shop and group entities into the REST DTOs and adds a hasChildren flag that the base
 * converter does not fill. It does this by asking repositories whether any child records list the
 * entity's code as their parent. The four protected lookups resolve a parent group, shop, middle
 * server or web user by its code or name alone, through the repository injected for that kind.
 * shopToShortShopInfo is a lighter path that reads only the shop itself and runs no repository
 * query.
 */
package su.obvaza.meldevex.rest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

import su.obvaza.meldevex.core.cashregistry.domain.Group;
import su.obvaza.meldevex.core.cashregistry.domain.MiddleServer;
import su.obvaza.meldevex.core.cashregistry.domain.Shop;
import su.obvaza.meldevex.core.cashregistry.domain.WebUser;
import su.obvaza.meldevex.core.cashregistry.domain.exchange.ExchangeType;
import su.obvaza.meldevex.core.cashregistry.repository.CashRepository;
import su.obvaza.meldevex.core.cashregistry.repository.GroupRepository;
import su.obvaza.meldevex.core.cashregistry.repository.MiddleServerRepository;
import su.obvaza.meldevex.core.cashregistry.repository.PriceCheckerRepository;
import su.obvaza.meldevex.core.cashregistry.repository.PricePrinterRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ScaleRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ShopRepository;
import su.obvaza.meldevex.core.cashregistry.repository.VirtualCashRepository;
import su.obvaza.meldevex.core.cashregistry.repository.WebUserRepository;
import su.obvaza.meldevex.rest.domain.GroupInfo;
import su.obvaza.meldevex.rest.domain.ShopInfo;
import su.obvaza.meldevex.rest.domain.converter.DefaultRestDomainConverter;

@Service
public class RestConverter extends DefaultRestDomainConverter {

    /**
     * Each repository is injected by bean name through its qualifier, so a second bean of the same
     * type does not make the wiring ambiguous.
     */
    @Autowired
    @Qualifier("groupRepositoryService")
    private GroupRepository groupRepository;

    @Autowired
    @Qualifier("middleServerRepositoryService")
    private MiddleServerRepository middleServerRepository;

    @Autowired
    @Qualifier("shopRepositoryService")
    private ShopRepository shopRepository;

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
    @Qualifier("pricePrinterRepositoryService")
    private PricePrinterRepository pricePrinterRepository;

    @Autowired
    @Qualifier("priceCheckerRepositoryService")
    private PriceCheckerRepository priceCheckerRepository;

    @Autowired
    @Qualifier("webUserRepositoryService")
    private WebUserRepository webUserRepository;

    /**
     * The clusterId argument plays no part in the lookup; the group is found by its code only.
     */
    protected Group getParentGroup(String groupCode, String clusterId) {
        return groupRepository.findOne(groupCode);
    }

    protected Shop getParentShop(String shopCode, String clusterId) {
        return shopRepository.findOne(shopCode);
    }

    protected MiddleServer getParentMiddleServer(String middleServerCode, String clusterId) {
        return middleServerRepository.findOne(middleServerCode);
    }

    protected WebUser getWebUser(String userName) {
        return webUserRepository.findOne(userName);
    }

    /**
     * Convert Shop entity to ShopInfo DTO
     */
    @Override
    public ShopInfo shopToShopInfo(Shop shop) {
        // The base converter fills the common fields first; this override only adds hasChildren
        // and the exchange config on top of that result.
        ShopInfo shopInfo = super.shopToShopInfo(shop);
        // A shop has children if any one of five device kinds is linked to it. For example, zero
        // cashes, zero scales and one price checker still give true. All five queries run even
        // after an earlier one has already found a child.
        boolean hasCashes = !cashRepository.getCashCodesByParentCode(shop.getCode()).isEmpty();
        boolean hasScales = !scaleRepository.getScaleCodesByParentCode(shop.getCode()).isEmpty();
        boolean hasPricePrinters = !pricePrinterRepository.getPricePrinterCodesByParentCode(shop.getCode()).isEmpty();
        boolean hasPriceCheckers = !priceCheckerRepository.getPriceCheckerCodesByParentCode(shop.getCode()).isEmpty();
        // Virtual cashes are tested with an existence check instead of fetching a list of codes
        // and testing it for emptiness.
        boolean hasVirtualCashes = virtualCashRepository.existsByParent(shop.getCode());
        shopInfo.setHasChildren(hasCashes || hasScales || hasPricePrinters || hasPriceCheckers || hasVirtualCashes);
        // Only the first exchange type is exposed. CollectionUtils.isEmpty also treats null as
        // empty, so a shop with no exchange types leaves exchange unset and does not fail.
        if (!CollectionUtils.isEmpty(shop.getExchangeTypes())) {
            shopInfo.setExchange(exchangeTypeToExchangeConfig(shop.getExchangeTypes().get(0)));
        }
        return shopInfo;
    }

    /**
     * Convert Group to GroupInfo DTO
     */
    @Override
    public GroupInfo groupToGroupInfo(Group group) {
        GroupInfo groupInfo = super.groupToGroupInfo(group);
        // For a group, only subgroups and shops count as children; devices are not checked at this
        // level.
        boolean hasGroups = !groupRepository.getGroupCodesByParentCode(group.getCode()).isEmpty();
        boolean hasShops = !shopRepository.getShopCodesByParentCode(group.getCode()).isEmpty();
        groupInfo.setHasChildren(hasGroups || hasShops);
        return groupInfo;
    }

    public ShopInfo shopToShortShopInfo(Shop shop) {
        // The ShopInfo is built directly rather than through the base converter. hasChildren and
        // exchange therefore keep the DTO's defaults, and no repository is queried.
        ShopInfo shopInfo = new ShopInfo();
        // The DTO id takes the shop's code, and shopCode takes its display code.
        shopInfo.setId(shop.getCode());
        shopInfo.setShopCode(shop.getDisplayCode());
        shopInfo.setTitle(shop.getTitle());
        shopInfo.setShopLabels(shop.getShopLabels());

        return shopInfo;
    }
}
