/*
 * Declares the mappings between the core registry domain types and their REST Info counterparts,
 * one method per direction for each of twelve kinds of object, 24 methods in all. Implementations
 * are not shown, so what each method copies and how it treats null or missing fields depend on the
 * implementing class. Callers pick the method by direction: an `XInfoToX` call turns a REST body
 * into a core object, and its `XToXInfo` partner turns a core object back into a REST body.
 */
package su.obvaza.meldevex.rest.domain.converter;

import su.obvaza.meldevex.core.QueueInformation;
import su.obvaza.meldevex.core.QueueMessage;
import su.obvaza.meldevex.core.cashregistry.domain.Cash;
import su.obvaza.meldevex.core.cashregistry.domain.Category;
import su.obvaza.meldevex.core.cashregistry.domain.Group;
import su.obvaza.meldevex.core.cashregistry.domain.MeldeVexMode;
import su.obvaza.meldevex.core.cashregistry.domain.MiddleServer;
import su.obvaza.meldevex.core.cashregistry.domain.PageColumnsSetting;
import su.obvaza.meldevex.core.cashregistry.domain.PriceChecker;
import su.obvaza.meldevex.core.cashregistry.domain.PricePrinter;
import su.obvaza.meldevex.core.cashregistry.domain.Scale;
import su.obvaza.meldevex.core.cashregistry.domain.Shop;
import su.obvaza.meldevex.rest.domain.CashInfo;
import su.obvaza.meldevex.rest.domain.CategoryInfo;
import su.obvaza.meldevex.rest.domain.GroupInfo;
import su.obvaza.meldevex.rest.domain.MeldeVexModeInfo;
import su.obvaza.meldevex.rest.domain.MiddleServerInfo;
import su.obvaza.meldevex.rest.domain.PageColumnsSettingInfo;
import su.obvaza.meldevex.rest.domain.PriceCheckerInfo;
import su.obvaza.meldevex.rest.domain.PricePrinterInfo;
import su.obvaza.meldevex.rest.domain.QueueInformationInfo;
import su.obvaza.meldevex.rest.domain.QueueMessageInfo;
import su.obvaza.meldevex.rest.domain.ScaleInfo;
import su.obvaza.meldevex.rest.domain.ShopInfo;

/**
 * Converts the core domain objects to the REST DTOs and back.
 */
public interface RestDomainConverter {
    /**
     * Each pair follows one naming rule: the Info-to-domain method takes the REST type and returns
     * the core type, and the next method reverses the direction with the same two types.
     */
    Cash cashInfoToCash(CashInfo cashInfo);

    CashInfo cashToCashInfo(Cash cash);

    Shop shopInfoToShop(ShopInfo shopInfo);

    ShopInfo shopToShopInfo(Shop shop);

    Group groupInfoToGroup(GroupInfo groupInfo);

    GroupInfo groupToGroupInfo(Group group);

    Category categoryInfoToCategory(CategoryInfo categoryInfo);

    CategoryInfo categoryToCategoryInfo(Category category);

    MiddleServer middleServerInfoToMiddleServer(MiddleServerInfo middleServerInfo);

    MiddleServerInfo middleServerToMiddleServerInfo(MiddleServer middleServer);

    Scale scaleInfoToScale(ScaleInfo scaleInfo);

    ScaleInfo scaleToScaleInfo(Scale scale);

    PriceChecker priceCheckerInfoToPriceChecker(PriceCheckerInfo priceCheckerInfo);

    PriceCheckerInfo priceCheckerToPriceCheckerInfo(PriceChecker priceChecker);

    PricePrinter pricePrinterInfoToPricePrinter(PricePrinterInfo pricePrinterInfo);

    PricePrinterInfo pricePrinterToPricePrinterInfo(PricePrinter pricePrinter);

    /**
     * The pattern also holds for page column settings: `PageColumnsSettingInfo` maps to and from
     * the core `PageColumnsSetting`.
     */
    PageColumnsSetting pageColumnsSettingInfoToPageColumnsSetting(PageColumnsSettingInfo pageColumnsSettingInfo);

    PageColumnsSettingInfo pageColumnsSettingToPageColumnsSettingInfo(PageColumnsSetting pageColumnsSetting);

    /**
     * The mode pair maps between `MeldeVexModeInfo` and the core `MeldeVexMode` of the cash
     * registry domain package.
     */
    MeldeVexMode meldeVexModeInfoToMeldeVexMode(MeldeVexModeInfo meldeVexModeInfo);

    MeldeVexModeInfo meldeVexModeToMeldeVexModeInfo(MeldeVexMode meldeVexMode);

    /**
     * The two queue pairs differ from the rest: their core types come from su.obvaza.meldevex.core
     * itself, not from the cashregistry.domain package.
     */
    QueueMessage queueMessageInfoToQueueMessage(QueueMessageInfo queueMessageInfo);

    QueueMessageInfo queueMessageToQueueMessageInfo(QueueMessage queueMessage);

    QueueInformation queueInformationInfoToQueueInformation(QueueInformationInfo queueInformationInfo);

    QueueInformationInfo queueInformationToQueueInformationInfo(QueueInformation queueInformation);
}
