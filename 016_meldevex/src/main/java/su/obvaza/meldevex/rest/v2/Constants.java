/*
 * Holds static lookup tables keyed by dictionary name. One table gives a display label for each
 * unloadable dictionary. The others give, for a few of those dictionaries, the unload roads,
 * element types and enrichment type that limit their unload. All four tables are Guava
 * ImmutableMaps built once during class initialization, so iteration follows insertion order. A
 * duplicate key or a null value would make build() throw, and loading the class would then fail.
 * The private name constants are the keys shared between tables, so the same dictionary is spelled
 * identically in each.
 */
package su.obvaza.meldevex.rest.v2;

import com.google.common.collect.ImmutableMap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import su.obvaza.meldevex.rest.v2.api.models.EnrichmentTypeDto;
import su.obvaza.meldevex.rest.v2.api.models.UnloadElementTypeDto;
import su.obvaza.meldevex.rest.v2.api.models.UnloadRoadTypeDto;

public final class Constants {
    //************UNLOAD LIMITATIONS
    private static final String SHOP_DICTIONARY = "ShopDictionary";
    /**
     * These names appear both in the label table and in the limitation tables. Keeping them as
     * constants means renaming one changes every table at once, instead of silently leaving a
     * limitation keyed by a name the label table no longer has.
     */
    private static final String SHOP_LABEL_DICTIONARY = "ShopLabelDictionary";
    private static final String EXCISE_MARK_DICTIONARY = "ExciseMarkDictionary";
    private static final String REMAIN_TMC_DICTIONARY = "RemainTmcDictionary";
    /**
     * Maps each dictionary identifier to its user-facing label. Because ImmutableMap.Builder
     * rejects repeated keys at build(), near-identical names such as ExciseMarkWhiteDictionary and
     * ExciseMarksWhiteDictionary must stay distinct, or class initialization fails. The map cannot
     * be changed after build. Looking up an unknown dictionary name with get() returns null rather
     * than throwing. Every key used by the three limitation tables below also appears here.
     */
    public static final Map<String, String> ruNameTableUnloadElement = ImmutableMap.<String, String>builder()
            .put("ActionPanelDictionary", "Touch-меню")
            .put("AdditionalPriceDictionary", "Дополнительные цены")
            .put("AgerestrictDictionary", "Ограничения по возрасту")
            .put("AspectDictionary", "Характеристики разрезов и их параметры")
            .put("AspectschemeDictionary", "Разрезы")
            .put("AspectvalueDictionary", "Значения характеристик разрезов")
            .put("AspectvaluesetDictionary", "Значения разреза")
            .put("AspectvaluesetvaluesDictionary", "Разрезы товара")
            .put("BarcodeDictionary", "Штрихкоды")
            .put("ButtonDictionary", "Кнопки")
            .put("CardDictionary", "Карты")
            .put("CardGroupDictionary", "Группы карт")
            .put("CatalogAttributeDictionary", "Атрибуты каталога")
            .put("CatalogDictionary", "Каталоги")
            .put("CertificateDictionary", "Сертификаты")
            .put("ClientDictionary", "Клиенты")
            .put("CmactionDictionary", "Действия")
            .put("CommandDictionary", "Команды")
            .put("ConsultantDictionary", "Консультанты")
            .put("CurrencyDictionary", "Валюты")
            .put("DeptDictionary", "Отделы")
            .put("DiscountKitDictionary", "Комплекты")
            .put("DiscSystemDictionary", "Дисконтные системы")
            .put("HotKeyDictionary", "Горячие клавиши")
            .put("InventCatalogDictionary", "Каталоги для товара")
            .put("InventGroupDictionary", "Группы товаров")
            .put("InventItemBaseDictionary", "")
            .put("InventItemDictionary", "Товары с дополнительными опциями")
            .put("InventItemShortDictionary", "Товары без ограничений")
            .put("KbKeyDictionary", "Клавиши")
            .put("LDiscCardDictionary", "Дисконтные карты")
            .put("LDiscFixedDictionary", "Фиксированные скидки")
            .put("LDiscSchemeDictionary", "Дисконтные схемы")
            .put("LVatDictionary", "Налоги")
            .put("MacroDictionary", "Макросы")
            .put("MCashUserDictionary", "Пользователи кассы")
            .put("MenuDictionary", "Меню")
            .put("PriceDictionary", "Цены")
            .put("RoleDictionary", "Роли")
            .put(SHOP_DICTIONARY, "Магазины")
            .put(SHOP_LABEL_DICTIONARY, "Метки магазинов")
            .put("SoftCheckDictionary", "Софт-чеки")
            .put("TimerestrictDictionary", "Временные ограничения")
            .put("TmcDictionary", "Товары")
            .put("TmcrequiredquantityDictionary", "Товары с обязательным вводом количества")
            .put("TmcSaleRestrictDictionary", "Ограничения продаж")
            .put("TmcvisualverifyDictionary", "Товары с визуальным контролем")
            .put("UnitDictionary", "Единицы измерения")
            .put("AlcoCodeDictionary", "Алкокоды")
            .put("AlcoSetDictionary", "Наборы алкоголя")
            .put("EventDictionary", "События")
            .put(EXCISE_MARK_DICTIONARY, "Акцизные марки")
            .put("ExciseMarkWhiteDictionary", "Белый список акцизных марок")
            .put("TmcAlcocodeDictionary", "Связка товаров с алкокодами")
            .put("TmcScaleDictionary", "Связка товаров с весовыми товарами")
            .put("TmcScaleGroupDictionary", "Группы весовых товаров")
            .put("VerificationDictionary", "Типы верификации")
            .put("CardGroupVerificationDictionary", "Список верификации для способа ввода")
            .put("CashConfigDictionary", "Настройки кассы")
            .put("BackReasonDictionary", "Причина возврата товара")
            .put("OrganizationDictionary", "Организации")
            .put("CountryDictionary", "Страны")
            .put("CorrectionReasonDictionary", "Причины формирования коррекции")
            .put("SupplierDictionary", "Поставщики")
            .put("TmcSupplierDictionary", "Связка товаров с поставщиками")
            .put("MolAccessDictionary", "Доступ пользователей на кассу")
            .put("CardShortOnlyActivateDictionary", "Карты (только активные без доп полей)")
            .put("ClientPhoneDictionary", "Клиенты (только номера телефонов)")
            .put("ExciseMarksWhiteDictionary", "Белый список акцизных марок c набором штрихкодов")
            .put("PicklistDictionary", "Многоуровневый каталог")
            .put(REMAIN_TMC_DICTIONARY, "Онлайн остатки товаров")
            .put("RemainBarcodeDictionary", "Офлайн остатки товаров")
            .put("MedicineDictionary", "Лекарства")
            .put("CatalogRestrictDictionary", "Каталоги и отделы для временных ограничений продаж")
            .put("AgentDictionary", "Агенты")
            .put("CategoryDictionary", "Связка товаров с агентами")
            .put("TmcKitDictionary", "Комплекты товаров")
            .put("TmcKitItemDictionary", "Товары для комплектов")
            .put("RemainDraftBeerDictionary", "Остатки разливного пива")
            .put("AbnormalQuantityDictionary", "Контроль аномального количества товара")
            .put("NoteDictionary", "Примечания")
            .put("ImageDictionary", "Изображения товаров")
            .put("TrDictionary", "Переводы наименований товаров")
            .put("TmcScalePriceDictionary", "Скидочные цены весовых товаров")
            .put("TmcScaleImageDictionary", "Изображения весовых товаров")
            .build();
    /**
     * Lists the unload roads allowed for the four dictionaries named by the shared constants. For
     * example, ShopDictionary may go CCS_MCS or CCS_MCS_CASH, while ExciseMarkDictionary may go
     * CCS_MCS_CASH or MCS_CASH. Any other dictionary gets null from get(), so callers must handle
     * absence. The lists come from Arrays.asList: they are fixed-size, so add or remove throws,
     * although set still writes through.
     */
    public static final Map<String, List<UnloadRoadTypeDto>> unloadLimitationsTasksByRoad = ImmutableMap.<String, List<UnloadRoadTypeDto>>builder()
            .put(SHOP_DICTIONARY, Arrays.asList(UnloadRoadTypeDto.CCS_MCS, UnloadRoadTypeDto.CCS_MCS_CASH))
            .put(SHOP_LABEL_DICTIONARY, Arrays.asList(UnloadRoadTypeDto.CCS_MCS, UnloadRoadTypeDto.CCS_MCS_CASH))
            .put(EXCISE_MARK_DICTIONARY, Arrays.asList(UnloadRoadTypeDto.CCS_MCS_CASH, UnloadRoadTypeDto.MCS_CASH))
            .put(REMAIN_TMC_DICTIONARY, Arrays.asList(UnloadRoadTypeDto.CCS_MCS_CASH, UnloadRoadTypeDto.MCS_CASH))
            .build();
    /**
     * Gives the element types allowed for unloading five dictionaries: the four shared ones plus
     * ImageDictionary, which has no road entry above. Each currently allows CATEGORY and STORE.
     * Unlike the road lists, each value is a separate resizable ArrayList. The outer map is
     * immutable, but any change to one of these lists is seen by every reader of this static
     * field.
     */
    public static final Map<String, List<UnloadElementTypeDto>> unloadLimitationsTasksByType = ImmutableMap.<String, List<UnloadElementTypeDto>>builder()
            .put(SHOP_DICTIONARY, new ArrayList<>(Arrays.asList(UnloadElementTypeDto.CATEGORY, UnloadElementTypeDto.STORE)))
            .put(SHOP_LABEL_DICTIONARY, new ArrayList<>(Arrays.asList(UnloadElementTypeDto.CATEGORY, UnloadElementTypeDto.STORE)))
            .put(EXCISE_MARK_DICTIONARY, new ArrayList<>(Arrays.asList(UnloadElementTypeDto.CATEGORY, UnloadElementTypeDto.STORE)))
            .put(REMAIN_TMC_DICTIONARY, new ArrayList<>(Arrays.asList(UnloadElementTypeDto.CATEGORY, UnloadElementTypeDto.STORE)))
            .put("ImageDictionary", new ArrayList<>(Arrays.asList(UnloadElementTypeDto.CATEGORY, UnloadElementTypeDto.STORE)))
            .build();
    /**
     * Marks five dictionaries whose unload uses GLOBAL enrichment, for example MenuDictionary and
     * CategoryDictionary. A name that is not listed yields null from get(), not a default
     * enrichment.
     */
    public static final Map<String, EnrichmentTypeDto> unloadLimitionTasksByEnrich = ImmutableMap.<String, EnrichmentTypeDto>builder()
            .put("CmactionDictionary", EnrichmentTypeDto.GLOBAL)
            .put("MenuDictionary", EnrichmentTypeDto.GLOBAL)
            .put("HotKeyDictionary", EnrichmentTypeDto.GLOBAL)
            .put("ActionPanelDictionary", EnrichmentTypeDto.GLOBAL)
            .put("CategoryDictionary", EnrichmentTypeDto.GLOBAL)
            .build();

    /**
     * The private constructor keeps this holder of static tables from being instantiated.
     */
    private Constants() {
    }
}
