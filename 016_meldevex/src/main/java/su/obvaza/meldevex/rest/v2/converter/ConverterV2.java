/*
 * Builds a Dozer bean mapper that converts cash-registry domain objects, DAO entities and excise
 * marks into their REST v2 DTOs. A single method, create(), declares every class pair inside an
 * anonymous BeanMappingBuilder, registers it on a fresh DozerBeanMapper and returns that mapper.
 * Dozer mappings run in both directions by default, and unlisted fields with equal names are
 * copied implicitly, so each mapping only lists renamed fields, deep paths, exclusions and fields
 * that need a custom converter or type hints. The shared field-name constants at the bottom keep
 * the repeated renames in the device-hierarchy mappings identical.
 */
package su.obvaza.meldevex.rest.v2.converter;

import java.util.List;

import java.util.Map;
import java.util.Set;

import org.dozer.DozerBeanMapper;
import org.dozer.loader.api.BeanMappingBuilder;
import org.springframework.stereotype.Component;

import su.obvaza.artixinterchange.domain.ExciseMark;
import su.obvaza.meldevex.core.cashregistry.domain.AccountingConnectionInfo;
import su.obvaza.meldevex.core.cashregistry.domain.Audit;
import su.obvaza.meldevex.core.cashregistry.domain.Cash;
import su.obvaza.meldevex.core.cashregistry.domain.MeldeVexMode;
import su.obvaza.meldevex.core.cashregistry.domain.Category;
import su.obvaza.meldevex.core.cashregistry.domain.Cluster;
import su.obvaza.meldevex.core.cashregistry.domain.Environment;
import su.obvaza.meldevex.core.cashregistry.domain.MiddleServer;
import su.obvaza.meldevex.core.cashregistry.domain.PriceChecker;
import su.obvaza.meldevex.core.cashregistry.domain.PricePrinter;
import su.obvaza.meldevex.core.cashregistry.domain.PuppetGlobalParam;
import su.obvaza.meldevex.core.cashregistry.domain.Scale;
import su.obvaza.meldevex.core.cashregistry.domain.Schedule;
import su.obvaza.meldevex.core.cashregistry.domain.Shop;
import su.obvaza.meldevex.core.cashregistry.domain.ShopLabel;
import su.obvaza.meldevex.core.cashregistry.domain.UnloadElement;
import su.obvaza.meldevex.core.cashregistry.domain.UserRole;
import su.obvaza.meldevex.core.cashregistry.domain.VirtualCash;
import su.obvaza.meldevex.core.cashregistry.domain.WebUser;
import su.obvaza.meldevex.core.cashregistry.domain.dictstates.DictBackOffice;
import su.obvaza.meldevex.core.cashregistry.domain.dictstates.DictCSLoad;
import su.obvaza.meldevex.core.cashregistry.domain.dictstates.DictGenerate;
import su.obvaza.meldevex.core.cashregistry.domain.dictstates.DictState;
import su.obvaza.meldevex.core.cashregistry.domain.exchange.ExchangeType;
import su.obvaza.meldevex.core.cashregistry.domain.operation.day.CashState;
import su.obvaza.meldevex.dao.domain.CatalogAttribute;
import su.obvaza.meldevex.dao.domain.KbKey;
import su.obvaza.meldevex.dao.domain.Payforbiddance;
import su.obvaza.meldevex.dao.domain.Prices;
import su.obvaza.meldevex.dao.domain.PuppetFact;
import su.obvaza.meldevex.dao.domain.Remaintmc;
import su.obvaza.meldevex.dao.domain.RemaintmcResult;
import su.obvaza.meldevex.dao.domain.TimeRestrict;
import su.obvaza.meldevex.dao.domain.TmcCatalogWithCompositeKey;
import su.obvaza.meldevex.dao.domain.TmcForCC;
import su.obvaza.meldevex.dao.domain.TmcSaleRestrict;
import su.obvaza.meldevex.dao.domain.TmcScale;
import su.obvaza.meldevex.dao.domain.TmcSupplier;
import su.obvaza.meldevex.dao.domain.Tprice;
import su.obvaza.meldevex.dao.domain.TreeMenuItem;
import su.obvaza.meldevex.dao.domain.Valut;
import su.obvaza.meldevex.rest.v2.api.models.AccountingDockingDto;
import su.obvaza.meldevex.rest.v2.api.models.AuditDto;
import su.obvaza.meldevex.rest.v2.api.models.CashDto;
import su.obvaza.meldevex.rest.v2.api.models.MeldeVexModeDto;
import su.obvaza.meldevex.rest.v2.api.models.CashStateDto;
import su.obvaza.meldevex.rest.v2.api.models.CatalogAttributeDto;
import su.obvaza.meldevex.rest.v2.api.models.CategoryDto;
import su.obvaza.meldevex.rest.v2.api.models.ClusterDto;
import su.obvaza.meldevex.rest.v2.api.models.DictCSLoadDto;
import su.obvaza.meldevex.rest.v2.api.models.DictGenerateDto;
import su.obvaza.meldevex.rest.v2.api.models.DictStateDto;
import su.obvaza.meldevex.rest.v2.api.models.EnvironmentDto;
import su.obvaza.meldevex.rest.v2.api.models.ExchangeTypeDto;
import su.obvaza.meldevex.rest.v2.api.models.ExciseMarkDto;
import su.obvaza.meldevex.rest.v2.api.models.KbKeyDto;
import su.obvaza.meldevex.rest.v2.api.models.MiddleServerDto;
import su.obvaza.meldevex.rest.v2.api.models.PayforbiddanceDto;
import su.obvaza.meldevex.rest.v2.api.models.PriceCheckerDto;
import su.obvaza.meldevex.rest.v2.api.models.PricePrinterDto;
import su.obvaza.meldevex.rest.v2.api.models.PricesDto;
import su.obvaza.meldevex.rest.v2.api.models.PropertiesUserRightDto;
import su.obvaza.meldevex.rest.v2.api.models.PuppetFactDto;
import su.obvaza.meldevex.rest.v2.api.models.PuppetGlobalParamDto;
import su.obvaza.meldevex.rest.v2.api.models.RemaintmcDto;
import su.obvaza.meldevex.rest.v2.api.models.RemaintmcResultDto;
import su.obvaza.meldevex.rest.v2.api.models.ScaleDto;
import su.obvaza.meldevex.rest.v2.api.models.ScheduleDto;
import su.obvaza.meldevex.rest.v2.api.models.ShopDto;
import su.obvaza.meldevex.rest.v2.api.models.ShopLabelDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleMapDto;
import su.obvaza.meldevex.rest.v2.api.models.TimeRestrictDto;
import su.obvaza.meldevex.rest.v2.api.models.TmcCatalogDto;
import su.obvaza.meldevex.rest.v2.api.models.TmcDto;
import su.obvaza.meldevex.rest.v2.api.models.TmcSaleRestrictDto;
import su.obvaza.meldevex.rest.v2.api.models.TmcScaleDto;
import su.obvaza.meldevex.rest.v2.api.models.TmcSupplierDto;
import su.obvaza.meldevex.rest.v2.api.models.TpriceDto;
import su.obvaza.meldevex.rest.v2.api.models.TreeMenuItemDto;
import su.obvaza.meldevex.rest.v2.api.models.UnloadElementDto;
import su.obvaza.meldevex.rest.v2.api.models.UserDto;
import su.obvaza.meldevex.rest.v2.api.models.UserRoleDto;
import su.obvaza.meldevex.rest.v2.api.models.ValutDto;
import su.obvaza.meldevex.rest.v2.api.models.VirtualCashDto;
import su.obvaza.meldevex.rights.PropertiesUserRight;

import static org.dozer.loader.api.FieldsMappingOptions.customConverter;
import static org.dozer.loader.api.FieldsMappingOptions.hintA;
import static org.dozer.loader.api.FieldsMappingOptions.hintB;

/**
 * Registered as a Spring bean named "converterV2"; it keeps no state, so callers obtain a mapper
 * by calling create() rather than injecting a ready-made one.
 */
@Component("converterV2")
public class ConverterV2 {

    /**
     * Each call builds a new builder and a new mapper, so two calls return independent mappers
     * that share nothing; the mappings take effect only for the mapper returned here.
     */
    public DozerBeanMapper create() {
        // configure() is invoked by Dozer when the builder is added to the mapper, so the mapping
        // declarations below are collected at that point, not when the builder object is
        // constructed.
        BeanMappingBuilder builder = new BeanMappingBuilder() {
            protected void configure() {
                // Domain "code" becomes DTO "id" while "displayCode" becomes DTO "code"; for
                // example, a shop with code 17 and displayCode "S-17" yields a ShopDto with id 17
                // and code "S-17". The shop's parent goes through MiddleServerParentConverter,
                // unlike the devices below, which use ShopParentConverter.
                mapping(Shop.class, ShopDto.class)
                        .fields(CODE, ID)
                        .fields(DISPLAY_CODE, CODE)
                        .fields(EXCHANGE_TYPES, DICT_EXCHANGE_TYPES)
                        .fields(PARENT, PARENT_ID, customConverter(MiddleServerParentConverter.class))
                        .fields(TITLE, NAME)
                ;

                // The dotted constants read flags from the nested cashCommon object, a Dozer deep
                // mapping. The putDictInQueueMode flag reaches seasonOn only through
                // BooleanInvertConverter, so seasonOn is whatever that converter derives, not a
                // direct copy.
                mapping(Scale.class, ScaleDto.class)
                        .fields(CODE, ID)
                        .fields(DISPLAY_CODE, CODE)
                        .fields(PARENT, PARENT_ID, customConverter(ShopParentConverter.class))
                        .fields(TITLE, NAME)
                        .fields(CASH_COMMON_SCHEDULE_ACTIVE, EXCHANGE_ON)
                        .fields(CASH_COMMON_PUT_DICT_IN_QUEUE_MODE, SEASON_ON, customConverter(BooleanInvertConverter.class))
                ;

                // A middle server takes its parentId from parentGroup through GroupParentConverter
                // instead of from a parent field, and its exchangeTypes land in dictExchangeTypes
                // as for a shop.
                mapping(MiddleServer.class, MiddleServerDto.class)
                        .fields(CODE, ID)
                        .fields(DISPLAY_CODE, CODE)
                        .fields(TITLE, NAME)
                        .fields(EXCHANGE_TYPES, DICT_EXCHANGE_TYPES)
                        .fields(CASH_COMMON_SCHEDULE_ACTIVE, EXCHANGE_ON)
                        .fields(CASH_COMMON_PUT_DICT_IN_QUEUE_MODE, SEASON_ON, customConverter(BooleanInvertConverter.class))
                        .fields(PARENT_GROUP, PARENT_ID, customConverter(GroupParentConverter.class))
                ;

                // "ip" keeps the same name on both sides; it is listed only so that
                // ListStringConverter handles the conversion instead of Dozer's default copying.
                mapping(PriceChecker.class, PriceCheckerDto.class)
                        .fields(CODE, ID)
                        .fields(DISPLAY_CODE, CODE)
                        .fields(PARENT, PARENT_ID, customConverter(ShopParentConverter.class))
                        .fields(TITLE, NAME)
                        .fields(CASH_COMMON_SCHEDULE_ACTIVE, EXCHANGE_ON)
                        .fields(CASH_COMMON_PUT_DICT_IN_QUEUE_MODE, SEASON_ON, customConverter(BooleanInvertConverter.class))
                        .fields("ip", "ip", customConverter(ListStringConverter.class))
                ;

                // Same rename set as the scale mapping, with a shop as the parent.
                mapping(PricePrinter.class, PricePrinterDto.class)
                        .fields(CODE, ID)
                        .fields(DISPLAY_CODE, CODE)
                        .fields(PARENT, PARENT_ID, customConverter(ShopParentConverter.class))
                        .fields(TITLE, NAME)
                        .fields(CASH_COMMON_SCHEDULE_ACTIVE, EXCHANGE_ON)
                        .fields(CASH_COMMON_PUT_DICT_IN_QUEUE_MODE, SEASON_ON, customConverter(BooleanInvertConverter.class))
                ;

                // Only the code-to-id rename is declared; every other field is copied by matching
                // name.
                mapping(ShopLabel.class, ShopLabelDto.class)
                        .fields(CODE, ID);

                // Unlike a shop, a cash maps cashCommon.exchangeTypes into saleExchangeTypes, and
                // dictExchangeTypes is not filled from any declared field here.
                mapping(Cash.class, CashDto.class)
                        .fields(CODE, ID)
                        .fields(DISPLAY_CODE, CODE)
                        .fields("parent", PARENT_ID, customConverter(ShopParentConverter.class))
                        .fields(TITLE, NAME)
                        .fields("cashCommon.exchangeTypes", "saleExchangeTypes")
                        .fields(CASH_COMMON_SCHEDULE_ACTIVE, EXCHANGE_ON)
                        .fields(CASH_COMMON_PUT_DICT_IN_QUEUE_MODE, SEASON_ON, customConverter(BooleanInvertConverter.class))
                ;

                // Field for field the same as the Cash mapping, so a change to one of the two
                // usually has to be repeated in the other.
                mapping(VirtualCash.class, VirtualCashDto.class)
                        .fields(CODE, ID)
                        .fields(DISPLAY_CODE, CODE)
                        .fields("parent", PARENT_ID, customConverter(ShopParentConverter.class))
                        .fields(TITLE, NAME)
                        .fields("cashCommon.exchangeTypes", "saleExchangeTypes")
                        .fields(CASH_COMMON_SCHEDULE_ACTIVE, EXCHANGE_ON)
                        .fields(CASH_COMMON_PUT_DICT_IN_QUEUE_MODE, SEASON_ON, customConverter(BooleanInvertConverter.class))
                ;

                // A category has no code-to-id rename, so an "id" field, if both sides have one,
                // is copied by name.
                mapping(Category.class, CategoryDto.class)
                        .fields(EXCHANGE_TYPES, DICT_EXCHANGE_TYPES)
                        .fields(DISPLAY_CODE, CODE)
                        .fields(TITLE, NAME);

                // The List-valued params on the domain side become a Map on the DTO; hintA and
                // hintB give Dozer those two types, and ExchangeTypeParamConverter performs the
                // conversion.
                mapping(ExchangeType.class, ExchangeTypeDto.class)
                        .fields("restId", "exchangeTypeId")
                        .fields("params", "params",
                                customConverter(ExchangeTypeParamConverter.class),
                                hintA(List.class),
                                hintB(Map.class))
                ;

                // Here the identifier comes from clusterId rather than from code.
                mapping(Cluster.class, ClusterDto.class)
                        .fields(TITLE, NAME)
                        .fields("clusterId", ID)
                ;

                // The element's name serves as the DTO's id.
                mapping(UnloadElement.class, UnloadElementDto.class)
                        .fields("name", ID)
                ;

                mapping(Schedule.class, ScheduleDto.class)
                        .fields("expression", "expression")
                ;

                // Each of the four object-id collections goes through EnvironmentConverter
                // separately, so the converter is invoked once per field.
                mapping(Environment.class, EnvironmentDto.class)
                        .fields("propagatedPuppetObjectIds", "propagatedPuppetObjectIds", customConverter(EnvironmentConverter.class))
                        .fields("newPuppetObjectIds", "newPuppetObjectIds", customConverter(EnvironmentConverter.class))
                        .fields("changedPuppetObjectIds", "changedPuppetObjectIds", customConverter(EnvironmentConverter.class))
                        .fields("deletedPuppetObjectIds", "deletedPuppetObjectIds", customConverter(EnvironmentConverter.class))
                ;

                // visibility is excluded, so it is neither read nor written in either direction,
                // and defaultValue passes through PipeConverter.
                mapping(PuppetGlobalParam.class, PuppetGlobalParamDto.class)
                        .fields("defaultValue", "defaultValue", customConverter(PipeConverter.class))
                        .exclude("visibility");

                // EnumToStringConverter handles the type field on the DTO side.
                mapping(AccountingConnectionInfo.class, AccountingDockingDto.class)
                        .fields("type", "type", customConverter(EnumToStringConverter.class));

                // The domain name becomes the DTO login. userRights goes through
                // UserRightConverter with String hinted on the domain side and Map on the DTO
                // side, and passwordExpiring is excluded in both directions.
                mapping(WebUser.class, UserDto.class)
                        .fields("name", "login")
                        .fields(USER_RIGHTS, USER_RIGHTS, customConverter(UserRightConverter.class), hintB(Map.class), hintA(String.class))
                        .exclude("passwordExpiring")
                ;

                // The role's userRights use the same converter and hints as WebUser, so both
                // produce the same rights shape.
                mapping(UserRole.class, UserRoleDto.class)
                        .fields(USER_RIGHTS, USER_RIGHTS, customConverter(UserRightConverter.class), hintB(Map.class), hintA(String.class))
                ;

                // nodeId and factName are pulled out of the composite key pk by deep paths, and
                // update_time, factValueString and valueType are renamed to the DTO's fields.
                mapping(PuppetFact.class, PuppetFactDto.class)
                        .fields("pk.nodeId", "nodeId")
                        .fields("pk.factName", "factName")
                        .fields("factValueString", "factValue")
                        .fields("update_time", "updateTime")
                        .fields("valueType", "type")
                ;

                // импорт - истории загрузки/выгрузки
                mapping(DictState.class, DictStateDto.class)
                        .fields("status", "status", customConverter(StatusEnumConverter.class));

                // DictBackOffice, DictCSLoad and DictGenerate each also map onto DictStateDto;
                // every one converts its own child collection into childrenIds with a matching
                // converter and fills info from a different field (fileName here, shopCode below).
                mapping(DictBackOffice.class, DictStateDto.class)
                        .fields("dictCSLoads", CHILDREN_IDS, customConverter(BackOfficeChildElementsConverter.class))
                        .fields("fileName", "info");

                // The same DictCSLoad class also maps to DictStateDto further down; Dozer picks
                // the mapping by the destination class requested. The hints tell Dozer which
                // collection types to use on the domain side (hintA) and the DTO side (hintB) for
                // dictTypes and tables.
                mapping(DictCSLoad.class, DictCSLoadDto.class)
                        .fields(UNLOAD_ELEMENT, UNLOAD_ELEMENT, customConverter(UnloadElementConverter.class))
                        .fields("dictTypes", "dictTypes", hintB(java.util.List.class), hintA(List.class))
                        .fields("tables", "tables", hintB(Set.class), hintA(List.class))
                ;

                // CsLoadChildElementsConverter turns dictGenerates into childrenIds, and shopCode
                // fills info.
                mapping(DictCSLoad.class, DictStateDto.class)
                        .fields("dictGenerates", CHILDREN_IDS, customConverter(CsLoadChildElementsConverter.class))
                        .fields("shopCode", "info");

                // The unloadElement field is converted the same way as in the DictCSLoad mapping.
                mapping(DictGenerate.class, DictGenerateDto.class)
                        .fields(UNLOAD_ELEMENT, UNLOAD_ELEMENT, customConverter(UnloadElementConverter.class));

                // dictCashLoads become childrenIds through GenerateChildElementsConverter.
                mapping(DictGenerate.class, DictStateDto.class)
                        .fields("dictCashLoads", CHILDREN_IDS,customConverter( GenerateChildElementsConverter.class))
                        .fields("shopCode", "info");


                // The two field names are spelled differently, so the rename has to be listed or
                // the value would not be copied.
                mapping(MeldeVexMode.class, MeldeVexModeDto.class)
                        .fields("hierarhyMode", "hierarchyMode");

                // No fields are listed, so all values move by matching names.
                mapping(PropertiesUserRight.class, PropertiesUserRightDto.class);

                // This and the similar pk mappings below each give their composite key its own
                // converter instead of copying the key object by name.
                mapping(KbKey.class, KbKeyDto.class)
                        .fields("pk", "pk", customConverter(KbKeyPKConverter.class));

                mapping(Payforbiddance.class, PayforbiddanceDto.class)
                        .fields("pk", "pk", customConverter(PayforbiddancePKConverter.class));

                // Both aspect fields keep their names and are listed only to attach their
                // converters.
                mapping(TmcForCC.class, TmcDto.class)
                        .fields("aspectusecase", "aspectusecase", customConverter(AspectCaseConverter.class))
                        .fields("aspectselectionrule", "aspectselectionrule", customConverter(AspectSelectionRuleConverter.class));

                // The DTO is class A here, the reverse of most mappings, so the converter receives
                // the DTO's timeBeg and timeEnd as its A-side values.
                mapping(TmcSaleRestrictDto.class, TmcSaleRestrict.class)
                        .fields(TIME_BEG, TIME_BEG, customConverter(StringToDateOnlyTimeConverter.class))
                        .fields(TIME_END, TIME_END, customConverter(StringToDateOnlyTimeConverter.class));

                // The catalog's composite key is converted through TmcCatalogPKConverter.
                mapping(TmcCatalogWithCompositeKey.class, TmcCatalogDto.class)
                        .fields("pk", "pk", customConverter(TmcCatalogPKConverter.class));
                // Declared DTO first, like the sale-restriction mapping, with the same time
                // converter on both time fields.
                mapping(TimeRestrictDto.class, TimeRestrict.class)
                        .fields(TIME_BEG, TIME_BEG, customConverter(StringToDateOnlyTimeConverter.class))
                        .fields(TIME_END, TIME_END, customConverter(StringToDateOnlyTimeConverter.class))
                ;

                // The remain entity's key goes through RemainTmcPKConverter.
                mapping(Remaintmc.class, RemaintmcDto.class)
                        .fields("pk", "pk", customConverter(RemainTmcPKConverter.class));
                // Only name-matched copying applies to results.
                mapping(RemaintmcResult.class, RemaintmcResultDto.class);

                // Each of the four currency fields has its own enum converter, so adding a new
                // enum-typed field needs another converter entry here.
                mapping(Valut.class, ValutDto.class)
                        .fields("round", "round", customConverter(ValutRoundEnumConverter.class))
                        .fields("type", "type", customConverter(ValutTypeEnumConverter.class))
                        .fields("decpoint", "decpoint", customConverter(ValutDecpointEnumConverter.class))
                        .fields("operation", "operation", customConverter(ValutOperationEnumConverter.class));

                mapping(TmcScale.class, TmcScaleDto.class)
                        .fields("pk", "pk", customConverter(TmcScalePKConverter.class));

                // The audit parameters are hinted as Map on the entity side and SimpleMapDto on
                // the DTO side, and RequestParametersConverter does the conversion between them.
                mapping(Audit.class, AuditDto.class)
                        .fields("parameters", "parameters", customConverter(RequestParametersConverter.class), hintB(SimpleMapDto.class), hintA(Map.class));

                // The menu item's composite key is converted through TreeMenuItemPKConverter.
                mapping(TreeMenuItem.class, TreeMenuItemDto.class)
                        .fields("pk", "pk", customConverter(TreeMenuItemPKConverter.class));

                // The attribute field keeps its name and is listed only so that
                // CatalogAttributeConverter handles it.
                mapping(CatalogAttribute.class, CatalogAttributeDto.class)
                        .fields("attribute", "attribute", customConverter(CatalogAttributeConverter.class));

                // акцизы
                mapping(ExciseMark.class, ExciseMarkDto.class)
                        .fields("storeid", "storeId")
                        .fields("identifier", "identifierDocument")
                        .fields("barcode", "barCode")
                        .fields("tmccode", "tmcCode");

                // Prices, Tprice and TmcSupplier each route pk through their own key converter.
                mapping(Prices.class, PricesDto.class)
                        .fields("pk", "pk", customConverter(PricesPkConverter.class));
                mapping(Tprice.class, TpriceDto.class)
                        .fields("pk", "pk", customConverter(TpricePkConverter.class));
                // The state's errors field is converted through CashStateErrorsConverter.
                mapping(CashState.class, CashStateDto.class)
                        .fields("errors", "errors", customConverter(CashStateErrorsConverter.class));
                // Besides its key, a supplier's agentPaymentobject goes through
                // TmcSupplierConverter.
                mapping(TmcSupplier.class, TmcSupplierDto.class)
                        .fields("agentPaymentobject", "agentPaymentobject", customConverter(TmcSupplierConverter.class))
                        .fields("pk", "pk", customConverter(TmcSupplierPKConverter.class));


            }
        };
        DozerBeanMapper mapper = new DozerBeanMapper();
        // Adding the builder is what makes every declaration above part of this mapper.
        mapper.addMapping(builder);
        return mapper;
    }

    /**
     * These constants are field paths resolved by Dozer; a dotted value such as this one walks
     * into the nested cashCommon object.
     */
    private static final String CASH_COMMON_PUT_DICT_IN_QUEUE_MODE = "cashCommon.putDictInQueueMode";
    private static final String NAME = "name";
    private static final String SEASON_ON = "seasonOn";
    private static final String CASH_COMMON_SCHEDULE_ACTIVE = "cashCommon.scheduleActive";
    private static final String EXCHANGE_ON = "exchangeOn";
    private static final String TITLE = "title";
    private static final String PARENT = "parent";
    private static final String PARENT_GROUP = "parentGroup";
    private static final String PARENT_ID = "parentId";
    private static final String DISPLAY_CODE = "displayCode";
    /**
     * CODE and ID are used crosswise: the domain side's "code" is written to the DTO's "id", while
     * DISPLAY_CODE is written to the DTO's "code".
     */
    private static final String CODE = "code";
    private static final String ID = "id";
    private static final String EXCHANGE_TYPES = "exchangeTypes";
    private static final String DICT_EXCHANGE_TYPES = "dictExchangeTypes";
    /**
     * Used on both sides of the WebUser and UserRole mappings, since the field name is the same
     * there.
     */
    private static final String USER_RIGHTS = "userRights";
    private static final String CHILDREN_IDS = "childrenIds";
    private static final String UNLOAD_ELEMENT = "unloadElement";
    private static final String TIME_BEG = "timeBeg";
    private static final String TIME_END = "timeEnd";
}
