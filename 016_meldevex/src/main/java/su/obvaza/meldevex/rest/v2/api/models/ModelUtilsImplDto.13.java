package su.obvaza.meldevex.rest.v2.api.models;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;
import su.obvaza.meldevex.common.rest.ModelGenericInfo;
import su.obvaza.meldevex.common.rest.ModelUtils;

/**
 * Answers, per DTO type, what a named field is declared as: its type, and whether it is a List or
 * a Map and of what. Names are matched exactly and case-sensitively, so "alcoholPercent"
 * (TimeRestrictDto) and "alcoholpercent" (TmcDto) are different keys. Every entry here must spell
 * the name exactly as the DTO field does.
 */
public class ModelUtilsImplDto implements ModelUtils {

    /**
     * A String switch throws NullPointerException on a null fieldName, so callers must pass a
     * non-null name. The same holds for every lookup method in this class.
     */
    private ModelGenericInfo getModelGenericInfoFromStatusAccountingTerminalSetDto(String fieldName) {
        return switch (fieldName) {
            case "objectId" -> ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            // For a Map, fieldType is Map and genericType is the value type,
            // StatusAccountingTerminalSetTerminalsDto. The key type is not recorded anywhere, so a
            // caller cannot learn it from this entry.
            case "terminals" -> ModelGenericInfo.builder().itList(false).itMap(true).genericType(StatusAccountingTerminalSetTerminalsDto.class).fieldType(Map.class).fieldName(fieldName).build();
            // An unknown name does not throw. It yields an entry that carries only the field name,
            // with no flags or types set here. Callers must expect such a bare entry, not null.
            default -> ModelGenericInfo.builder().fieldName(fieldName).build();
        };
    }

    /**
     * Element type of the "terminals" map in StatusAccountingTerminalSetDto. Its entries describe
     * each map value, not the map itself.
     */
    private ModelGenericInfo getModelGenericInfoFromStatusAccountingTerminalSetTerminalsDto(String fieldName) {
        return switch (fieldName) {
            case "serverId" -> ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "name" -> ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            // For plain fields genericType repeats fieldType. Only List and Map entries give the
            // two different values.
            case "serverType" -> ModelGenericInfo.builder().itList(false).itMap(false).genericType(TypeOfAccountingServerDto.class).fieldType(TypeOfAccountingServerDto.class).fieldName(fieldName).build();
            case "allowed" -> ModelGenericInfo.builder().itList(false).itMap(false).genericType(Boolean.class).fieldType(Boolean.class).fieldName(fieldName).build();
            default -> ModelGenericInfo.builder().fieldName(fieldName).build();
        };
    }

    /**
     * Holds the status fields of a loading run. Both timestamps are described as Date, so a caller
     * converts incoming values to Date for these names.
     */
    private ModelGenericInfo getModelGenericInfoFromStatusLoadingSalesDto(String fieldName) {
        return switch (fieldName) {
            case "lastLoadingSale" -> ModelGenericInfo.builder().itList(false).itMap(false).genericType(Date.class).fieldType(Date.class).fieldName(fieldName).build();
            case "lastSales" -> ModelGenericInfo.builder().itList(false).itMap(false).genericType(Date.class).fieldType(Date.class).fieldName(fieldName).build();
            case "status" -> ModelGenericInfo.builder().itList(false).itMap(false).genericType(ExchangeStatusDto.class).fieldType(ExchangeStatusDto.class).fieldName(fieldName).build();
            default -> ModelGenericInfo.builder().fieldName(fieldName).build();
        };
    }

    private ModelGenericInfo getModelGenericInfoFromStatusUnloadingDictionaryForShopDto(String fieldName) {
        return switch (fieldName) {
            case "lastSyncDictionary" -> ModelGenericInfo.builder().itList(false).itMap(false).genericType(Date.class).fieldType(Date.class).fieldName(fieldName).build();
            case "taskName" -> ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "status" -> ModelGenericInfo.builder().itList(false).itMap(false).genericType(GenerationStatusDto.class).fieldType(GenerationStatusDto.class).fieldName(fieldName).build();
            default -> ModelGenericInfo.builder().fieldName(fieldName).build();
        };
    }

    private ModelGenericInfo getModelGenericInfoFromStatusUnloadingDictionaryForShopsChildObjectDto(String fieldName) {
        return switch (fieldName) {
            case "lastLoadingDate" -> ModelGenericInfo.builder().itList(false).itMap(false).genericType(Date.class).fieldType(Date.class).fieldName(fieldName).build();
            case "lastSyncDate" -> ModelGenericInfo.builder().itList(false).itMap(false).genericType(Date.class).fieldType(Date.class).fieldName(fieldName).build();
            case "finalStatus" -> ModelGenericInfo.builder().itList(false).itMap(false).genericType(FinalExchangeStatusDto.class).fieldType(FinalExchangeStatusDto.class).fieldName(fieldName).build();
            default -> ModelGenericInfo.builder().fieldName(fieldName).build();
        };
    }

    /**
     * Case labels within one switch must be unique, and the compiler rejects a duplicate. The same
     * name in different methods is independent, though. "timeEnd" is Date here but String in
     * TimeRestrictDto.
     */
    private ModelGenericInfo getModelGenericInfoFromStornoCashDocumentDto(String fieldName) {
        return switch (fieldName) {
            case "id" -> ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
            case "cashCode" -> ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "userName" -> ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "checkNum" -> ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
            case "timeEnd" -> ModelGenericInfo.builder().itList(false).itMap(false).genericType(Date.class).fieldType(Date.class).fieldName(fieldName).build();
            // "sumB" is the only BigDecimal in this class. Amounts in TmcDto, such as "price", are
            // described as String.
            case "sumB" -> ModelGenericInfo.builder().itList(false).itMap(false).genericType(BigDecimal.class).fieldType(BigDecimal.class).fieldName(fieldName).build();
            case "isFullyCancelled" -> ModelGenericInfo.builder().itList(false).itMap(false).genericType(Boolean.class).fieldType(Boolean.class).fieldName(fieldName).build();
            default -> ModelGenericInfo.builder().fieldName(fieldName).build();
        };
    }

    /**
     * The own fields are tried first, and anything else goes to the BaseFilterDto lookup. If a
     * case here has the same name as a BaseFilterDto field, it hides that field's entry.
     */
    private ModelGenericInfo getModelGenericInfoFromStringFilterDto(String fieldName) {
        return switch (fieldName) {
            // For a List, fieldType is List and genericType is the element type. Here each element
            // of "values" is a String.
            case "values" -> ModelGenericInfo.builder().itList(true).itMap(false).genericType(String.class).fieldType(List.class).fieldName(fieldName).build();
            case "exclude" -> ModelGenericInfo.builder().itList(false).itMap(false).genericType(Boolean.class).fieldType(Boolean.class).fieldName(fieldName).build();
            case "useRegex" -> ModelGenericInfo.builder().itList(false).itMap(false).genericType(Boolean.class).fieldType(Boolean.class).fieldName(fieldName).build();
            // Inherited fields resolve through the base filter lookup. A name unknown to both
            // methods ends as whatever that method returns by default.
            default -> getModelGenericInfoFromBaseFilterDto(fieldName);
        };
    }

    /**
     * Only "structuralTagsGroupId" is declared here. Every other name, including the common object
     * fields, is resolved by the ServerObjectDto lookup.
     */
    private ModelGenericInfo getModelGenericInfoFromStructuralTagDto(String fieldName) {
        return switch (fieldName) {
            case "structuralTagsGroupId" -> ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            default -> getModelGenericInfoFromServerObjectDto(fieldName);
        };
    }

    /**
     * This switch has no cases of its own, so every name goes straight to the ServerObjectDto
     * lookup. Adding a case here would make that name stop reaching the shared entry.
     */
    private ModelGenericInfo getModelGenericInfoFromStructuralTagsGroupDto(String fieldName) {
        return switch (fieldName) {
            default -> getModelGenericInfoFromServerObjectDto(fieldName);
        };
    }

    private ModelGenericInfo getModelGenericInfoFromSupplierDto(String fieldName) {
        return switch (fieldName) {
            case "code" -> ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "name" -> ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "phone" -> ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "inn" -> ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            default -> ModelGenericInfo.builder().fieldName(fieldName).build();
        };
    }

    /**
     * Like StructuralTagsGroupDto, this delegates every name to ServerObjectDto and declares no
     * field of its own.
     */
    private ModelGenericInfo getModelGenericInfoFromTagDto(String fieldName) {
        return switch (fieldName) {
            default -> getModelGenericInfoFromServerObjectDto(fieldName);
        };
    }

    /**
     * No field is described for this type. Every name, known or not, gets the bare entry holding
     * just the name.
     */
    private ModelGenericInfo getModelGenericInfoFromTargetClassDto(String fieldName) {
        return switch (fieldName) {
            default -> ModelGenericInfo.builder().fieldName(fieldName).build();
        };
    }

    /**
     * As with TargetClassDto, every name maps to the bare entry.
     */
    private ModelGenericInfo getModelGenericInfoFromTargetTypeDto(String fieldName) {
        return switch (fieldName) {
            default -> ModelGenericInfo.builder().fieldName(fieldName).build();
        };
    }

    private ModelGenericInfo getModelGenericInfoFromTicketTemplateDto(String fieldName) {
        return switch (fieldName) {
            case "name" -> ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "xml" -> ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "id" -> ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            default -> ModelGenericInfo.builder().fieldName(fieldName).build();
        };
    }

    /**
     * The time-restriction window is split by type. "dateBeg" and "dateEnd" are Date, "daysBeg"
     * and "daysEnd" are Integer, and "timeBeg" and "timeEnd" are String.
     */
    private ModelGenericInfo getModelGenericInfoFromTimeRestrictDto(String fieldName) {
        return switch (fieldName) {
            case "timeRestrictId" -> ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
            // Described as String, not as a number type. The DTO field has to keep the same
            // declared type for this entry to stay correct.
            case "alcoholPercent" -> ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "dateBeg" -> ModelGenericInfo.builder().itList(false).itMap(false).genericType(Date.class).fieldType(Date.class).fieldName(fieldName).build();
            case "dateEnd" -> ModelGenericInfo.builder().itList(false).itMap(false).genericType(Date.class).fieldType(Date.class).fieldName(fieldName).build();
            case "daysBeg" -> ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
            case "daysEnd" -> ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
            case "timeBeg" -> ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "timeEnd" -> ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            // This is a list of CatalogRestrictDto. "itList" is true and "fieldType" is List,
            // matching the rule for list entries.
            case "catalogRestricts" -> ModelGenericInfo.builder().itList(true).itMap(false).genericType(CatalogRestrictDto.class).fieldType(List.class).fieldName(fieldName).build();
            default -> ModelGenericInfo.builder().fieldName(fieldName).build();
        };
    }

    /**
     * "pk" is described by its own type, SimpleMapDto, with "itMap" false. It is not treated as a
     * java.util.Map.
     */
    private ModelGenericInfo getModelGenericInfoFromTmcCatalogDto(String fieldName) {
        return switch (fieldName) {
            case "pk" -> ModelGenericInfo.builder().itList(false).itMap(false).genericType(SimpleMapDto.class).fieldType(SimpleMapDto.class).fieldName(fieldName).build();
            case "tmcPrice" -> ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "image" -> ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            default -> ModelGenericInfo.builder().fieldName(fieldName).build();
        };
    }

    /**
     * This is the widest mapping in the class. Quantities and prices ("cquant", "price",
     * "minprice", "remain", "unitWeight") are String, while mode and code fields are Integer. A
     * change in a TmcDto field type must be mirrored here.
     */
    private ModelGenericInfo getModelGenericInfoFromTmcDto(String fieldName) {
        return switch (fieldName) {
            case "code" -> ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "bcode" -> ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "vatcode1" -> ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
            case "vatcode2" -> ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
            case "vatcode3" -> ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
            case "vatcode4" -> ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
            case "vatcode5" -> ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
            case "dcode" -> ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
            case "name" -> ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "articul" -> ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "cquant" -> ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "measure" -> ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
            case "pricetype" -> ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
            case "price" -> ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "minprice" -> ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            // Three list fields of TmcDto carry their own element types: "tprices" (TpriceDto),
            // "barcodes" (BarcodesDto) and "prices" (PricesDto). Each needs "itList" true and
            // "fieldType" List.
            case "tprices" -> ModelGenericInfo.builder().itList(true).itMap(false).genericType(TpriceDto.class).fieldType(List.class).fieldName(fieldName).build();
            case "quantdefault" -> ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "quantlimit" -> ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "quantMode" -> ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
            case "bcodeMode" -> ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
            case "opMode" -> ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
            case "priceMode" -> ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
            case "taraFlag" -> ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
            case "taraMode" -> ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
            case "unitWeight" -> ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "extendetoptions" -> ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "groupcode" -> ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "remain" -> ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            // "remainDate" is the only Date in TmcDto. The related "remain" above it is a String.
            case "remainDate" -> ModelGenericInfo.builder().itList(false).itMap(false).genericType(Date.class).fieldType(Date.class).fieldName(fieldName).build();
            case "aspectschemecode" -> ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
            case "aspectvaluesetcode" -> ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
            case "aspectusecase" -> ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "aspectselectionrule" -> ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "documentquantlimit" -> ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "age" -> ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
            case "alcoholpercent" -> ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "inn" -> ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "kpp" -> ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "alctypecode" -> ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
            case "manufacturercountrycode" -> ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
            case "paymentobject" -> ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
            case "deptMode" -> ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
            case "minretailprice" -> ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "loyaltymode" -> ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
            case "barcodes" -> ModelGenericInfo.builder().itList(true).itMap(false).genericType(BarcodesDto.class).fieldType(List.class).fieldName(fieldName).build();
            case "tmcSaleRestrict" -> ModelGenericInfo.builder().itList(true).itMap(false).genericType(TmcSaleRestrictDto.class).fieldType(List.class).fieldName(fieldName).build();
            case "prices" -> ModelGenericInfo.builder().itList(true).itMap(false).genericType(PricesDto.class).fieldType(List.class).fieldName(fieldName).build();
            case "ntin" -> ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "packagecode" -> ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "ownertype" -> ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
            case "trucode" -> ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            // Names that match no case, including any misspelled or differently cased ones, fall
            // back to the bare entry. They do not reach a shared parent lookup.
            default -> ModelGenericInfo.builder().fieldName(fieldName).build();
        };
    }

    /**
     * Group fields only. "groupcode" here is independent of the same name in TmcDto, although both
     * are String.
     */
    private ModelGenericInfo getModelGenericInfoFromTmcGroupDto(String fieldName) {
        return switch (fieldName) {
            case "groupcode" -> ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "parentGroupCode" -> ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "groupName" -> ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            default -> ModelGenericInfo.builder().fieldName(fieldName).build();
        };
    }

}
