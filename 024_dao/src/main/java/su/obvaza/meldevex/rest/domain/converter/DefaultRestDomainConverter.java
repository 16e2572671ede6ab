/*
 * Converts between core cash-registry domain objects and REST DTOs in both directions. Each
 * conversion first runs copy, which returns null for null input and otherwise copies same-named
 * properties with Spring's BeanUtils. The method then sets the fields whose names differ, such as
 * code from id. Outbound, parent links are flattened to codes; inbound, they are rebuilt through
 * the protected getParent methods, so overriding those changes every inbound conversion at once.
 * The class holds no fields, so results depend only on the arguments and on what a subclass's
 * overrides return.
 */
package su.obvaza.meldevex.rest.domain.converter;

import java.util.LinkedHashMap;
import java.util.Map;

import org.springframework.beans.BeanUtils;

import su.obvaza.meldevex.core.QueueInformation;
import su.obvaza.meldevex.core.QueueMessage;
import su.obvaza.meldevex.core.TypeOfQueue;
import su.obvaza.meldevex.core.cashregistry.domain.Cash;
import su.obvaza.meldevex.core.cashregistry.domain.Category;
import su.obvaza.meldevex.core.cashregistry.domain.Group;
import su.obvaza.meldevex.core.cashregistry.domain.IParentObject;
import su.obvaza.meldevex.core.cashregistry.domain.MeldeVexMode;
import su.obvaza.meldevex.core.cashregistry.domain.MiddleServer;
import su.obvaza.meldevex.core.cashregistry.domain.PageColumnsSetting;
import su.obvaza.meldevex.core.cashregistry.domain.PriceChecker;
import su.obvaza.meldevex.core.cashregistry.domain.PricePrinter;
import su.obvaza.meldevex.core.cashregistry.domain.Scale;
import su.obvaza.meldevex.core.cashregistry.domain.Shop;
import su.obvaza.meldevex.core.cashregistry.domain.WebUser;
import su.obvaza.meldevex.core.cashregistry.domain.exchange.ExchangeParam;
import su.obvaza.meldevex.core.cashregistry.domain.exchange.ExchangeType;
import su.obvaza.meldevex.rest.domain.CashInfo;
import su.obvaza.meldevex.rest.domain.CategoryInfo;
import su.obvaza.meldevex.rest.domain.GroupInfo;
import su.obvaza.meldevex.rest.domain.MeldeVexModeInfo;
import su.obvaza.meldevex.rest.domain.MiddleServerInfo;
import su.obvaza.meldevex.rest.domain.PageColumnsSettingInfo;
import su.obvaza.meldevex.rest.domain.ParentObject;
import su.obvaza.meldevex.rest.domain.ParentType;
import su.obvaza.meldevex.rest.domain.PriceCheckerInfo;
import su.obvaza.meldevex.rest.domain.PricePrinterInfo;
import su.obvaza.meldevex.rest.domain.QueueInformationInfo;
import su.obvaza.meldevex.rest.domain.QueueMessageInfo;
import su.obvaza.meldevex.rest.domain.ScaleInfo;
import su.obvaza.meldevex.rest.domain.ShopInfo;
import su.obvaza.meldevex.rest.domain.TypeOfQueueInfo;

/**
 * Copies the properties of the same name and type; the object's code travels as the DTO's id and
 * parents travel as codes. Parents come back as objects holding only their code and cluster;
 * subclasses (the server) look them up through the protected getParent* methods.
 */
public class DefaultRestDomainConverter implements RestDomainConverter {

    /**
     * Builds a stub that holds only the code and the cluster. Nothing is loaded, so every other
     * field of the returned Group stays at its default. Inbound middle server and group or shop
     * conversions with a group parent get their parent from here.
     */
    protected Group getParentGroup(String groupCode, String clusterId) {
        Group group = new Group();
        group.setCode(groupCode);
        group.setClusterId(clusterId);
        return group;
    }

    /**
     * Builds a stub shop with only its code and cluster set. Cash, scale, price checker and price
     * printer conversions reach it only through parentShop.
     */
    protected Shop getParentShop(String shopCode, String clusterId) {
        Shop shop = new Shop();
        shop.setCode(shopCode);
        shop.setClusterId(clusterId);
        return shop;
    }

    /**
     * Builds a stub middle server with only its code and cluster set. It is used when a shop or
     * group names a MIDDLE_SERVER parent.
     */
    protected MiddleServer getParentMiddleServer(String middleServerCode, String clusterId) {
        MiddleServer middleServer = new MiddleServer();
        middleServer.setCode(middleServerCode);
        middleServer.setClusterId(clusterId);
        return middleServer;
    }

    protected WebUser getWebUser(String userName) {
        return null;
    }

    /**
     * Takes the target from the caller, so every converter allocates its target even when the
     * source is null and the target is then discarded. A null result tells each caller to skip its
     * extra mappings.
     */
    private static <T> T copy(Object source, T target) {
        if (source == null) {
            return null;
        }
        // BeanUtils copies each property that is readable on source and writable on target with
        // the same name and an assignable type, and silently skips the others. This is why renamed
        // fields such as code and id, and differing enum types, need explicit handling afterwards.
        BeanUtils.copyProperties(source, target);
        return target;
    }

    /**
     * Any parent that is not a MiddleServer is reported as GROUP, so only the instanceof test
     * decides the type. For example, a Group with code G7 becomes (GROUP, "G7").
     */
    private static ParentObject toParentObject(IParentObject parent) {
        if (parent == null) {
            return null;
        }
        return new ParentObject(parent instanceof MiddleServer ? ParentType.MIDDLE_SERVER : ParentType.GROUP, parent.getCode());
    }

    /**
     * Works in the opposite direction to toParentObject. A null object or a null code means no
     * parent. A null parentType takes the group branch because only MIDDLE_SERVER is tested, and
     * the child's clusterId is passed on to the parent.
     */
    private IParentObject fromParentObject(ParentObject parent, String clusterId) {
        if (parent == null || parent.getParentCode() == null) {
            return null;
        }
        return parent.getParentType() == ParentType.MIDDLE_SERVER
                ? getParentMiddleServer(parent.getParentCode(), clusterId)
                : getParentGroup(parent.getParentCode(), clusterId);
    }

    /**
     * Guards the shop factory, so a missing code leaves the device without a parent instead of
     * giving it a stub whose code is null.
     */
    private Shop parentShop(String shopCode, String clusterId) {
        return shopCode == null ? null : getParentShop(shopCode, clusterId);
    }

    @Override
    public Cash cashInfoToCash(CashInfo cashInfo) {
        // The copy runs first, so the explicit setters below overwrite whatever BeanUtils put into
        // the same properties. Reversing the order would let the copy undo them.
        Cash cash = copy(cashInfo, new Cash());
        // The null check relies on copy returning null for a null DTO, so a null input returns
        // null without being dereferenced.
        if (cash != null) {
            cash.setCode(cashInfo.getId());
            cash.setDisplayCode(cashInfo.getCashCode());
            // The parent is only a stub built from the shop code and the DTO's cluster, so a round
            // trip replaces the original parent shop with that stub.
            cash.setParent(parentShop(cashInfo.getParentShop(), cashInfo.getClusterId()));
        }
        return cash;
    }

    @Override
    public CashInfo cashToCashInfo(Cash cash) {
        CashInfo cashInfo = copy(cash, new CashInfo());
        if (cashInfo != null) {
            cashInfo.setId(cash.getCode());
            cashInfo.setCashCode(cash.getDisplayCode());
            // Only the parent's code survives outbound. Converting the result back gives a stub
            // shop, not the original parent.
            cashInfo.setParentShop(cash.getParent() == null ? null : cash.getParent().getCode());
        }
        return cashInfo;
    }

    @Override
    public Shop shopInfoToShop(ShopInfo shopInfo) {
        Shop shop = copy(shopInfo, new Shop());
        if (shop != null) {
            shop.setCode(shopInfo.getId());
            shop.setDisplayCode(shopInfo.getShopCode());
            // A shop's parent may be a group or a middle server, so it goes through
            // fromParentObject rather than parentShop.
            shop.setParent(fromParentObject(shopInfo.getParentObject(), shopInfo.getClusterId()));
        }
        return shop;
    }

    @Override
    public ShopInfo shopToShopInfo(Shop shop) {
        ShopInfo shopInfo = copy(shop, new ShopInfo());
        if (shopInfo != null) {
            shopInfo.setId(shop.getCode());
            shopInfo.setShopCode(shop.getDisplayCode());
            // toParentObject records whether the parent is a middle server or a group, so the
            // inbound direction can choose the matching factory.
            shopInfo.setParentObject(toParentObject(shop.getParent()));
        }
        return shopInfo;
    }

    /**
     * The exchange type's parameters as a key to value map.
     */
    public Map<String, String> exchangeTypeToExchangeConfig(ExchangeType exchangeType) {
        // LinkedHashMap keeps the parameters in list order. A repeated key keeps its first
        // position but takes the last value, so params a=1, b=2, a=3 give {a=3, b=2}.
        Map<String, String> config = new LinkedHashMap<>();
        // A null parameter list gives an empty map, while a null exchangeType throws
        // NullPointerException on the getParams call.
        if (exchangeType.getParams() != null) {
            for (ExchangeParam param : exchangeType.getParams()) {
                config.put(param.getKey(), param.getValue());
            }
        }
        return config;
    }

    @Override
    public Group groupInfoToGroup(GroupInfo groupInfo) {
        Group group = copy(groupInfo, new Group());
        if (group != null) {
            group.setCode(groupInfo.getId());
            // A group can hang under another group or under a middle server, and the group's
            // clusterId is passed on to the parent stub.
            group.setParent(fromParentObject(groupInfo.getParentObject(), groupInfo.getClusterId()));
        }
        return group;
    }

    @Override
    public GroupInfo groupToGroupInfo(Group group) {
        GroupInfo groupInfo = copy(group, new GroupInfo());
        if (groupInfo != null) {
            groupInfo.setId(group.getCode());
            groupInfo.setParentObject(toParentObject(group.getParent()));
        }
        return groupInfo;
    }

    @Override
    public Category categoryInfoToCategory(CategoryInfo categoryInfo) {
        // Plain property copy; no fields are renamed between Category and CategoryInfo.
        return copy(categoryInfo, new Category());
    }

    @Override
    public CategoryInfo categoryToCategoryInfo(Category category) {
        return copy(category, new CategoryInfo());
    }

    @Override
    public MiddleServer middleServerInfoToMiddleServer(MiddleServerInfo middleServerInfo) {
        MiddleServer middleServer = copy(middleServerInfo, new MiddleServer());
        if (middleServer != null) {
            middleServer.setCode(middleServerInfo.getId());
            // A middle server's parent can only be a group, so the code goes straight to
            // getParentGroup and is stored through setParentGroup rather than setParent.
            middleServer.setParentGroup(middleServerInfo.getParentGroup() == null ? null
                    : getParentGroup(middleServerInfo.getParentGroup(), middleServerInfo.getClusterId()));
        }
        return middleServer;
    }

    @Override
    public MiddleServerInfo middleServerToMiddleServerInfo(MiddleServer middleServer) {
        MiddleServerInfo middleServerInfo = copy(middleServer, new MiddleServerInfo());
        if (middleServerInfo != null) {
            middleServerInfo.setId(middleServer.getCode());
            // Reads getParentGroup, so only the group code is returned, or null when there is no
            // parent group.
            middleServerInfo.setParentGroup(middleServer.getParentGroup() == null ? null : middleServer.getParentGroup().getCode());
        }
        return middleServerInfo;
    }

    @Override
    public Scale scaleInfoToScale(ScaleInfo scaleInfo) {
        Scale scale = copy(scaleInfo, new Scale());
        if (scale != null) {
            // Unlike cashes, no display code is remapped here; displayCode moves through the copy
            // alone.
            scale.setCode(scaleInfo.getId());
            scale.setParent(parentShop(scaleInfo.getParentShop(), scaleInfo.getClusterId()));
        }
        return scale;
    }

    @Override
    public ScaleInfo scaleToScaleInfo(Scale scale) {
        ScaleInfo scaleInfo = copy(scale, new ScaleInfo());
        if (scaleInfo != null) {
            scaleInfo.setId(scale.getCode());
            // Only the parent shop's code is kept, or null when the scale has no parent.
            scaleInfo.setParentShop(scale.getParent() == null ? null : scale.getParent().getCode());
        }
        return scaleInfo;
    }

    @Override
    public PriceChecker priceCheckerInfoToPriceChecker(PriceCheckerInfo priceCheckerInfo) {
        PriceChecker priceChecker = copy(priceCheckerInfo, new PriceChecker());
        if (priceChecker != null) {
            // Maps id to code and rebuilds the parent shop from parentShop and clusterId, the same
            // way as for scales.
            priceChecker.setCode(priceCheckerInfo.getId());
            priceChecker.setParent(parentShop(priceCheckerInfo.getParentShop(), priceCheckerInfo.getClusterId()));
        }
        return priceChecker;
    }

    @Override
    public PriceCheckerInfo priceCheckerToPriceCheckerInfo(PriceChecker priceChecker) {
        PriceCheckerInfo priceCheckerInfo = copy(priceChecker, new PriceCheckerInfo());
        if (priceCheckerInfo != null) {
            priceCheckerInfo.setId(priceChecker.getCode());
            // Only the parent shop's code is kept, or null when the price checker has no parent.
            priceCheckerInfo.setParentShop(priceChecker.getParent() == null ? null : priceChecker.getParent().getCode());
        }
        return priceCheckerInfo;
    }

    @Override
    public PricePrinter pricePrinterInfoToPricePrinter(PricePrinterInfo pricePrinterInfo) {
        PricePrinter pricePrinter = copy(pricePrinterInfo, new PricePrinter());
        if (pricePrinter != null) {
            // Maps id to code and rebuilds the parent shop from parentShop and clusterId, the same
            // way as for scales.
            pricePrinter.setCode(pricePrinterInfo.getId());
            pricePrinter.setParent(parentShop(pricePrinterInfo.getParentShop(), pricePrinterInfo.getClusterId()));
        }
        return pricePrinter;
    }

    @Override
    public PricePrinterInfo pricePrinterToPricePrinterInfo(PricePrinter pricePrinter) {
        PricePrinterInfo pricePrinterInfo = copy(pricePrinter, new PricePrinterInfo());
        if (pricePrinterInfo != null) {
            pricePrinterInfo.setId(pricePrinter.getCode());
            // Only the parent shop's code is kept, or null when the price printer has no parent.
            pricePrinterInfo.setParentShop(pricePrinter.getParent() == null ? null : pricePrinter.getParent().getCode());
        }
        return pricePrinterInfo;
    }

    @Override
    public PageColumnsSetting pageColumnsSettingInfoToPageColumnsSetting(PageColumnsSettingInfo pageColumnsSettingInfo) {
        PageColumnsSetting pageColumnsSetting = copy(pageColumnsSettingInfo, new PageColumnsSetting());
        if (pageColumnsSetting != null) {
            // The only renamed field: webUserId on the DTO side is userLogin on the domain side.
            pageColumnsSetting.setUserLogin(pageColumnsSettingInfo.getWebUserId());
        }
        return pageColumnsSetting;
    }

    @Override
    public PageColumnsSettingInfo pageColumnsSettingToPageColumnsSettingInfo(PageColumnsSetting pageColumnsSetting) {
        PageColumnsSettingInfo pageColumnsSettingInfo = copy(pageColumnsSetting, new PageColumnsSettingInfo());
        if (pageColumnsSettingInfo != null) {
            pageColumnsSettingInfo.setWebUserId(pageColumnsSetting.getUserLogin());
        }
        return pageColumnsSettingInfo;
    }

    @Override
    public MeldeVexMode meldeVexModeInfoToMeldeVexMode(MeldeVexModeInfo meldeVexModeInfo) {
        // The DTO reuses MeldeVexMode's nested enum types, so hierarhyMode and middleServerState
        // copy directly with no name conversion.
        return copy(meldeVexModeInfo, new MeldeVexMode());
    }

    @Override
    public MeldeVexModeInfo meldeVexModeToMeldeVexModeInfo(MeldeVexMode meldeVexMode) {
        return copy(meldeVexMode, new MeldeVexModeInfo());
    }

    @Override
    public QueueMessage queueMessageInfoToQueueMessage(QueueMessageInfo queueMessageInfo) {
        // This check is needed before copy can short-circuit, because building the target reads
        // the id from the DTO.
        if (queueMessageInfo == null) {
            return null;
        }
        // QueueMessage receives its id through the constructor, and the remaining matching
        // properties come from the copy.
        QueueMessage queueMessage = copy(queueMessageInfo, new QueueMessage(queueMessageInfo.getId()));
        if (queueMessageInfo.getMessageProperties() != null) {
            // The properties map is set explicitly, and only when it is present. A null map is
            // never passed in, so the message keeps whatever the constructor and the copy left.
            queueMessage.setMessageProperties(queueMessageInfo.getMessageProperties());
        }
        return queueMessage;
    }

    @Override
    public QueueMessageInfo queueMessageToQueueMessageInfo(QueueMessage queueMessage) {
        // Plain copy, so id, body, size and sendDate reach the DTO only through matching getters
        // on QueueMessage.
        return copy(queueMessage, new QueueMessageInfo());
    }

    @Override
    public QueueInformation queueInformationInfoToQueueInformation(QueueInformationInfo queueInformationInfo) {
        QueueInformation queueInformation = copy(queueInformationInfo, new QueueInformation());
        // The two queue-type enums are different classes, so copy cannot assign one to the other
        // and the type is converted by constant name instead.
        if (queueInformation != null && queueInformationInfo.getTypeOfQueue() != null) {
            // For example, SALE_UNLOAD becomes TypeOfQueue.SALE_UNLOAD. A name missing from
            // TypeOfQueue makes valueOf throw IllegalArgumentException.
            queueInformation.setTypeOfQueue(TypeOfQueue.valueOf(queueInformationInfo.getTypeOfQueue().name()));
        }
        return queueInformation;
    }

    @Override
    public QueueInformationInfo queueInformationToQueueInformationInfo(QueueInformation queueInformation) {
        QueueInformationInfo queueInformationInfo = copy(queueInformation, new QueueInformationInfo());
        if (queueInformationInfo != null && queueInformation.getTypeOfQueue() != null) {
            // TypeOfQueueInfo has only DICT_UPLOAD, SALE_UNLOAD and UNDEFINED, so any other core
            // constant makes valueOf throw IllegalArgumentException.
            queueInformationInfo.setTypeOfQueue(TypeOfQueueInfo.valueOf(queueInformation.getTypeOfQueue().name()));
        }
        return queueInformationInfo;
    }
}
