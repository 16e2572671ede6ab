package su.obvaza.meldevex.rest.v2.api.models;

import su.obvaza.meldevex.common.rest.ModelGenericInfo;
import su.obvaza.meldevex.common.rest.ModelUtils;

/*
 * Private helpers that map a field name to its ModelGenericInfo descriptor for the DTO models.
 */
public class ModelUtilsImplDto implements ModelUtils {

    /**
     * Describes the fields of SimpleObjectDto. Only "value" has a specific descriptor, and every
     * other name gets the bare one.
     */
    private ModelGenericInfo getModelGenericInfoFromSimpleObjectDto(String fieldName) {
        // A switch on a String throws NullPointerException when fieldName is null, before any case
        // or default is tried. Callers must therefore pass a non-null name, and that holds for
        // every lookup in this class, including the ones whose switch has only a default.
        switch (fieldName) {
            case "value":
                // For a scalar field both flags are false and both type slots hold the same class.
                // Here "value" is an untyped Object.
                return ModelGenericInfo.builder()
                                       .itList(false)
                                       .itMap(false)
                                       .genericType(java.lang.Object.class)
                                       .fieldType(java.lang.Object.class)
                                       .fieldName(fieldName)
                                       .build();
            default:
                // Any other name, including one that differs from "value" only by case, gets a
                // descriptor with just the name set. itList, itMap, genericType and fieldType are
                // left at whatever the builder supplies when they are not set.
                return ModelGenericInfo.builder().fieldName(fieldName).build();
        }
    }

    /**
     * Same shape as the other Simple* lookups: only "value" is described, here as String.
     */
    private ModelGenericInfo getModelGenericInfoFromSimpleStringDto(String fieldName) {
        switch (fieldName) {
            case "value":
                return ModelGenericInfo.builder()
                                       .itList(false)
                                       .itMap(false)
                                       .genericType(java.lang.String.class)
                                       .fieldType(java.lang.String.class)
                                       .fieldName(fieldName)
                                       .build();
            default:
                return ModelGenericInfo.builder().fieldName(fieldName).build();
        }
    }

    /**
     * Only "value" is described, here as Long.
     */
    private ModelGenericInfo getModelGenericInfoFromSimpleLongDto(String fieldName) {
        switch (fieldName) {
            case "value":
                return ModelGenericInfo.builder()
                                       .itList(false)
                                       .itMap(false)
                                       .genericType(java.lang.Long.class)
                                       .fieldType(java.lang.Long.class)
                                       .fieldName(fieldName)
                                       .build();
            default:
                return ModelGenericInfo.builder().fieldName(fieldName).build();
        }
    }

    /**
     * Describes SimpleMapFilterDto's own fields. It is the only Simple* lookup that defers unknown
     * names to another lookup instead of returning a bare descriptor.
     */
    private ModelGenericInfo getModelGenericInfoFromSimpleMapFilterDto(String fieldName) {
        switch (fieldName) {
            case "values":
                // For a list, itList is true, fieldType is List and genericType is the element
                // type. So "values" is described as List<SimpleMapDto>, and each element resolves
                // through the SimpleMapDto lookup.
                return ModelGenericInfo.builder()
                                       .itList(true)
                                       .itMap(false)
                                       .genericType(su.obvaza.meldevex.rest.v2.api.models.SimpleMapDto.class)
                                       .fieldType(java.util.List.class)
                                       .fieldName(fieldName)
                                       .build();
            case "exclude":
                return ModelGenericInfo.builder()
                                       .itList(false)
                                       .itMap(false)
                                       .genericType(java.lang.Boolean.class)
                                       .fieldType(java.lang.Boolean.class)
                                       .fieldName(fieldName)
                                       .build();
            default:
                // Names other than "values" and "exclude" are resolved by the base filter lookup.
                // This switch is tried first, so a case added here takes precedence over a field
                // of the same name there.
                return getModelGenericInfoFromBaseFilterDto(fieldName);
        }
    }

    /**
     * Only "value" is described, and it is a map, not a scalar: itMap is true and itList is false.
     */
    private ModelGenericInfo getModelGenericInfoFromSimpleMapDto(String fieldName) {
        switch (fieldName) {
            case "value":
                // For a map, fieldType is Map and genericType holds the value type only, here
                // Object. No key type is recorded in the descriptor.
                return ModelGenericInfo.builder()
                                       .itList(false)
                                       .itMap(true)
                                       .genericType(java.lang.Object.class)
                                       .fieldType(java.util.Map.class)
                                       .fieldName(fieldName)
                                       .build();
            default:
                return ModelGenericInfo.builder().fieldName(fieldName).build();
        }
    }

    /**
     * Only "value" is described, here as Integer.
     */
    private ModelGenericInfo getModelGenericInfoFromSimpleIntegerDto(String fieldName) {
        switch (fieldName) {
            case "value":
                return ModelGenericInfo.builder()
                                       .itList(false)
                                       .itMap(false)
                                       .genericType(java.lang.Integer.class)
                                       .fieldType(java.lang.Integer.class)
                                       .fieldName(fieldName)
                                       .build();
            default:
                return ModelGenericInfo.builder().fieldName(fieldName).build();
        }
    }

    /**
     * Only "value" is described, here as Boolean.
     */
    private ModelGenericInfo getModelGenericInfoFromSimpleBooleanDto(String fieldName) {
        switch (fieldName) {
            case "value":
                return ModelGenericInfo.builder()
                                       .itList(false)
                                       .itMap(false)
                                       .genericType(java.lang.Boolean.class)
                                       .fieldType(java.lang.Boolean.class)
                                       .fieldName(fieldName)
                                       .build();
            default:
                return ModelGenericInfo.builder().fieldName(fieldName).build();
        }
    }

    /**
     * The switch holds only a default, so no name gets a typed descriptor. Every call returns the
     * bare name-only one.
     */
    private ModelGenericInfo getModelGenericInfoFromStateOfConnectionServerDto(String fieldName) {
        switch (fieldName) {
            default:
                return ModelGenericInfo.builder().fieldName(fieldName).build();
        }
    }

    /**
     * Describes ScheduleDto. id, expression, actionId and terminalId are String, "type" is
     * ScheduleTypeDto, isFullUnload is Boolean, and three fields are lists. Unknown names get the
     * bare descriptor, with no delegation.
     */
    private ModelGenericInfo getModelGenericInfoFromScheduleDto(String fieldName) {
        switch (fieldName) {
            case "id":
                return ModelGenericInfo.builder()
                                       .itList(false)
                                       .itMap(false)
                                       .genericType(java.lang.String.class)
                                       .fieldType(java.lang.String.class)
                                       .fieldName(fieldName)
                                       .build();
            // ScheduleTypeDto itself has no typed fields, per its own lookup. So a nested lookup
            // into this value only ever yields bare descriptors.
            case "type":
                return ModelGenericInfo.builder()
                                       .itList(false)
                                       .itMap(false)
                                       .genericType(su.obvaza.meldevex.rest.v2.api.models.ScheduleTypeDto.class)
                                       .fieldType(su.obvaza.meldevex.rest.v2.api.models.ScheduleTypeDto.class)
                                       .fieldName(fieldName)
                                       .build();
            case "expression":
                return ModelGenericInfo.builder()
                                       .itList(false)
                                       .itMap(false)
                                       .genericType(java.lang.String.class)
                                       .fieldType(java.lang.String.class)
                                       .fieldName(fieldName)
                                       .build();
            // Described as List<UnloadElementDto>: fieldType List, with the element class in
            // genericType.
            case "elements":
                return ModelGenericInfo.builder()
                                       .itList(true)
                                       .itMap(false)
                                       .genericType(su.obvaza.meldevex.rest.v2.api.models.UnloadElementDto.class)
                                       .fieldType(java.util.List.class)
                                       .fieldName(fieldName)
                                       .build();
            case "actionId":
                return ModelGenericInfo.builder()
                                       .itList(false)
                                       .itMap(false)
                                       .genericType(java.lang.String.class)
                                       .fieldType(java.lang.String.class)
                                       .fieldName(fieldName)
                                       .build();
            case "terminalId":
                return ModelGenericInfo.builder()
                                       .itList(false)
                                       .itMap(false)
                                       .genericType(java.lang.String.class)
                                       .fieldType(java.lang.String.class)
                                       .fieldName(fieldName)
                                       .build();
            case "tags":
                // Described as List<TagDto>.
                return ModelGenericInfo.builder()
                                       .itList(true)
                                       .itMap(false)
                                       .genericType(su.obvaza.meldevex.rest.v2.api.models.TagDto.class)
                                       .fieldType(java.util.List.class)
                                       .fieldName(fieldName)
                                       .build();
            case "isFullUnload":
                return ModelGenericInfo.builder()
                                       .itList(false)
                                       .itMap(false)
                                       .genericType(java.lang.Boolean.class)
                                       .fieldType(java.lang.Boolean.class)
                                       .fieldName(fieldName)
                                       .build();
            case "shopLabels":
                // Described as List<ShopLabelDto>, the same descriptor ShopDto gives for its own
                // "shopLabels".
                return ModelGenericInfo.builder()
                                       .itList(true)
                                       .itMap(false)
                                       .genericType(su.obvaza.meldevex.rest.v2.api.models.ShopLabelDto.class)
                                       .fieldType(java.util.List.class)
                                       .fieldName(fieldName)
                                       .build();
            default:
                return ModelGenericInfo.builder().fieldName(fieldName).build();
        }
    }

    /**
     * The switch holds only a default: every name, whatever it is, gets the bare name-only
     * descriptor.
     */
    private ModelGenericInfo getModelGenericInfoFromScheduleTypeDto(String fieldName) {
        switch (fieldName) {
            default:
                return ModelGenericInfo.builder().fieldName(fieldName).build();
        }
    }

    /**
     * Describes SecurityLogDto. Only opTime is a date type, and only securityLogId is Long.
     * shiftNum and opCode are Integer and the rest are String.
     */
    private ModelGenericInfo getModelGenericInfoFromSecurityLogDto(String fieldName) {
        switch (fieldName) {
            case "securityLogId":
                return ModelGenericInfo.builder()
                                       .itList(false)
                                       .itMap(false)
                                       .genericType(java.lang.Long.class)
                                       .fieldType(java.lang.Long.class)
                                       .fieldName(fieldName)
                                       .build();
            case "cashCode":
                return ModelGenericInfo.builder()
                                       .itList(false)
                                       .itMap(false)
                                       .genericType(java.lang.String.class)
                                       .fieldType(java.lang.String.class)
                                       .fieldName(fieldName)
                                       .build();
            case "shiftNum":
                return ModelGenericInfo.builder()
                                       .itList(false)
                                       .itMap(false)
                                       .genericType(java.lang.Integer.class)
                                       .fieldType(java.lang.Integer.class)
                                       .fieldName(fieldName)
                                       .build();
            case "cashierCode":
                return ModelGenericInfo.builder()
                                       .itList(false)
                                       .itMap(false)
                                       .genericType(java.lang.String.class)
                                       .fieldType(java.lang.String.class)
                                       .fieldName(fieldName)
                                       .build();
            case "cashierName":
                return ModelGenericInfo.builder()
                                       .itList(false)
                                       .itMap(false)
                                       .genericType(java.lang.String.class)
                                       .fieldType(java.lang.String.class)
                                       .fieldName(fieldName)
                                       .build();
            case "actorCard":
                return ModelGenericInfo.builder()
                                       .itList(false)
                                       .itMap(false)
                                       .genericType(java.lang.String.class)
                                       .fieldType(java.lang.String.class)
                                       .fieldName(fieldName)
                                       .build();
            case "opCode":
                return ModelGenericInfo.builder()
                                       .itList(false)
                                       .itMap(false)
                                       .genericType(java.lang.Integer.class)
                                       .fieldType(java.lang.Integer.class)
                                       .fieldName(fieldName)
                                       .build();
            case "commandName":
                return ModelGenericInfo.builder()
                                       .itList(false)
                                       .itMap(false)
                                       .genericType(java.lang.String.class)
                                       .fieldType(java.lang.String.class)
                                       .fieldName(fieldName)
                                       .build();
            case "opTime":
                // opTime is the only field in this class described as java.util.Date. The Shop
                // opening and closing times are Long, and the shift times are String.
                return ModelGenericInfo.builder()
                                       .itList(false)
                                       .itMap(false)
                                       .genericType(java.util.Date.class)
                                       .fieldType(java.util.Date.class)
                                       .fieldName(fieldName)
                                       .build();
            default:
                return ModelGenericInfo.builder().fieldName(fieldName).build();
        }
    }

    /**
     * Describes the three fields shared by ShopGroupLabelDto and ShopLabelDto, which both fall
     * back to this lookup. Renaming a case here changes what those two report.
     */
    private ModelGenericInfo getModelGenericInfoFromServerObjectDto(String fieldName) {
        switch (fieldName) {
            case "id":
                return ModelGenericInfo.builder()
                                       .itList(false)
                                       .itMap(false)
                                       .genericType(java.lang.String.class)
                                       .fieldType(java.lang.String.class)
                                       .fieldName(fieldName)
                                       .build();
            case "name":
                return ModelGenericInfo.builder()
                                       .itList(false)
                                       .itMap(false)
                                       .genericType(java.lang.String.class)
                                       .fieldType(java.lang.String.class)
                                       .fieldName(fieldName)
                                       .build();
            case "clusterId":
                return ModelGenericInfo.builder()
                                       .itList(false)
                                       .itMap(false)
                                       .genericType(java.lang.String.class)
                                       .fieldType(java.lang.String.class)
                                       .fieldName(fieldName)
                                       .build();
            default:
                return ModelGenericInfo.builder().fieldName(fieldName).build();
        }
    }

    /**
     * Describes ShiftCashInfoDto: a list of KKMShiftDto plus a String "mode". Other names get the
     * bare descriptor.
     */
    private ModelGenericInfo getModelGenericInfoFromShiftCashInfoDto(String fieldName) {
        switch (fieldName) {
            case "kkms":
                // Described as List<KKMShiftDto>.
                return ModelGenericInfo.builder()
                                       .itList(true)
                                       .itMap(false)
                                       .genericType(su.obvaza.meldevex.rest.v2.api.models.KKMShiftDto.class)
                                       .fieldType(java.util.List.class)
                                       .fieldName(fieldName)
                                       .build();
            case "mode":
                return ModelGenericInfo.builder()
                                       .itList(false)
                                       .itMap(false)
                                       .genericType(java.lang.String.class)
                                       .fieldType(java.lang.String.class)
                                       .fieldName(fieldName)
                                       .build();
            default:
                return ModelGenericInfo.builder().fieldName(fieldName).build();
        }
    }

    /**
     * Describes ShiftCloseInfoDto: an Integer error code and a String message.
     */
    private ModelGenericInfo getModelGenericInfoFromShiftCloseInfoDto(String fieldName) {
        switch (fieldName) {
            case "errorCode":
                return ModelGenericInfo.builder()
                                       .itList(false)
                                       .itMap(false)
                                       .genericType(java.lang.Integer.class)
                                       .fieldType(java.lang.Integer.class)
                                       .fieldName(fieldName)
                                       .build();
            case "errorMessage":
                return ModelGenericInfo.builder()
                                       .itList(false)
                                       .itMap(false)
                                       .genericType(java.lang.String.class)
                                       .fieldType(java.lang.String.class)
                                       .fieldName(fieldName)
                                       .build();
            default:
                return ModelGenericInfo.builder().fieldName(fieldName).build();
        }
    }

    /**
     * Describes ShiftDto. Apart from "shift" (Integer) and the Object count fields, every
     * described field is String, including the sums and times.
     */
    private ModelGenericInfo getModelGenericInfoFromShiftDto(String fieldName) {
        switch (fieldName) {
            case "cashCode":
                return ModelGenericInfo.builder()
                                       .itList(false)
                                       .itMap(false)
                                       .genericType(java.lang.String.class)
                                       .fieldType(java.lang.String.class)
                                       .fieldName(fieldName)
                                       .build();
            // The four count fields carry Object in both type slots, so their descriptors give no
            // narrower type. The matching sum fields further down are String.
            case "countBack":
                return ModelGenericInfo.builder()
                                       .itList(false)
                                       .itMap(false)
                                       .genericType(java.lang.Object.class)
                                       .fieldType(java.lang.Object.class)
                                       .fieldName(fieldName)
                                       .build();
            case "countMoneyIn":
                return ModelGenericInfo.builder()
                                       .itList(false)
                                       .itMap(false)
                                       .genericType(java.lang.Object.class)
                                       .fieldType(java.lang.Object.class)
                                       .fieldName(fieldName)
                                       .build();
            case "countMoneyOut":
                return ModelGenericInfo.builder()
                                       .itList(false)
                                       .itMap(false)
                                       .genericType(java.lang.Object.class)
                                       .fieldType(java.lang.Object.class)
                                       .fieldName(fieldName)
                                       .build();
            case "countSale":
                return ModelGenericInfo.builder()
                                       .itList(false)
                                       .itMap(false)
                                       .genericType(java.lang.Object.class)
                                       .fieldType(java.lang.Object.class)
                                       .fieldName(fieldName)
                                       .build();
            // Matching is exact and case-sensitive, so this entry answers only to the
            // all-lowercase "firstchecktime". A request for "firstCheckTime" falls through to the
            // bare default descriptor below.
            case "firstchecktime":
                return ModelGenericInfo.builder()
                                       .itList(false)
                                       .itMap(false)
                                       .genericType(java.lang.String.class)
                                       .fieldType(java.lang.String.class)
                                       .fieldName(fieldName)
                                       .build();
            // The shift number is Integer here, matching shiftNum in SecurityLogDto.
            case "shift":
                return ModelGenericInfo.builder()
                                       .itList(false)
                                       .itMap(false)
                                       .genericType(java.lang.Integer.class)
                                       .fieldType(java.lang.Integer.class)
                                       .fieldName(fieldName)
                                       .build();
            case "shopCode":
                return ModelGenericInfo.builder()
                                       .itList(false)
                                       .itMap(false)
                                       .genericType(java.lang.String.class)
                                       .fieldType(java.lang.String.class)
                                       .fieldName(fieldName)
                                       .build();
            case "status":
                return ModelGenericInfo.builder()
                                       .itList(false)
                                       .itMap(false)
                                       .genericType(java.lang.String.class)
                                       .fieldType(java.lang.String.class)
                                       .fieldName(fieldName)
                                       .build();
            case "statusDescription":
                return ModelGenericInfo.builder()
                                       .itList(false)
                                       .itMap(false)
                                       .genericType(java.lang.String.class)
                                       .fieldType(java.lang.String.class)
                                       .fieldName(fieldName)
                                       .build();
            // The sum fields are described as String, not as a numeric type, and so are timeBeg
            // and timeEnd. Consumers of these descriptors get text, not numbers, for them.
            case "sumBack":
                return ModelGenericInfo.builder()
                                       .itList(false)
                                       .itMap(false)
                                       .genericType(java.lang.String.class)
                                       .fieldType(java.lang.String.class)
                                       .fieldName(fieldName)
                                       .build();
            case "sumMoneyIn":
                return ModelGenericInfo.builder()
                                       .itList(false)
                                       .itMap(false)
                                       .genericType(java.lang.String.class)
                                       .fieldType(java.lang.String.class)
                                       .fieldName(fieldName)
                                       .build();
            case "sumMoneyOut":
                return ModelGenericInfo.builder()
                                       .itList(false)
                                       .itMap(false)
                                       .genericType(java.lang.String.class)
                                       .fieldType(java.lang.String.class)
                                       .fieldName(fieldName)
                                       .build();
            case "sumSale":
                return ModelGenericInfo.builder()
                                       .itList(false)
                                       .itMap(false)
                                       .genericType(java.lang.String.class)
                                       .fieldType(java.lang.String.class)
                                       .fieldName(fieldName)
                                       .build();
            case "timeBeg":
                return ModelGenericInfo.builder()
                                       .itList(false)
                                       .itMap(false)
                                       .genericType(java.lang.String.class)
                                       .fieldType(java.lang.String.class)
                                       .fieldName(fieldName)
                                       .build();
            case "timeEnd":
                return ModelGenericInfo.builder()
                                       .itList(false)
                                       .itMap(false)
                                       .genericType(java.lang.String.class)
                                       .fieldType(java.lang.String.class)
                                       .fieldName(fieldName)
                                       .build();
            default:
                return ModelGenericInfo.builder().fieldName(fieldName).build();
        }
    }

    /**
     * Describes ShiftUserDto: two String fields. Any other name gets the bare descriptor.
     */
    private ModelGenericInfo getModelGenericInfoFromShiftUserDto(String fieldName) {
        switch (fieldName) {
            case "userCode":
                return ModelGenericInfo.builder()
                                       .itList(false)
                                       .itMap(false)
                                       .genericType(java.lang.String.class)
                                       .fieldType(java.lang.String.class)
                                       .fieldName(fieldName)
                                       .build();
            case "userName":
                return ModelGenericInfo.builder()
                                       .itList(false)
                                       .itMap(false)
                                       .genericType(java.lang.String.class)
                                       .fieldType(java.lang.String.class)
                                       .fieldName(fieldName)
                                       .build();
            default:
                return ModelGenericInfo.builder().fieldName(fieldName).build();
        }
    }

    /**
     * The switch holds only a default, so this model has no typed field descriptors. Every name
     * yields the bare one.
     */
    private ModelGenericInfo getModelGenericInfoFromShopAccessControlAttributeDto(String fieldName) {
        switch (fieldName) {
            default:
                return ModelGenericInfo.builder().fieldName(fieldName).build();
        }
    }

    /**
     * Describes ShopDto's own fields. Names not listed fall back to the tree-object lookup instead
     * of getting a bare descriptor.
     */
    private ModelGenericInfo getModelGenericInfoFromShopDto(String fieldName) {
        switch (fieldName) {
            // A single nested model, not a list, so genericType and fieldType are both
            // LocalityDto.
            case "locality":
                return ModelGenericInfo.builder()
                                       .itList(false)
                                       .itMap(false)
                                       .genericType(su.obvaza.meldevex.rest.v2.api.models.LocalityDto.class)
                                       .fieldType(su.obvaza.meldevex.rest.v2.api.models.LocalityDto.class)
                                       .fieldName(fieldName)
                                       .build();
            case "address":
                return ModelGenericInfo.builder()
                                       .itList(false)
                                       .itMap(false)
                                       .genericType(java.lang.String.class)
                                       .fieldType(java.lang.String.class)
                                       .fieldName(fieldName)
                                       .build();
            case "shopLabels":
                // Described as List<ShopLabelDto>. The element model's own fields resolve through
                // the ShopLabelDto lookup, which falls back to the server-object one.
                return ModelGenericInfo.builder()
                                       .itList(true)
                                       .itMap(false)
                                       .genericType(su.obvaza.meldevex.rest.v2.api.models.ShopLabelDto.class)
                                       .fieldType(java.util.List.class)
                                       .fieldName(fieldName)
                                       .build();
            case "extendedOptions":
                return ModelGenericInfo.builder()
                                       .itList(false)
                                       .itMap(false)
                                       .genericType(java.lang.String.class)
                                       .fieldType(java.lang.String.class)
                                       .fieldName(fieldName)
                                       .build();
            case "dictExchangeTypes":
                // Described as List<ExchangeTypeDto>.
                return ModelGenericInfo.builder()
                                       .itList(true)
                                       .itMap(false)
                                       .genericType(su.obvaza.meldevex.rest.v2.api.models.ExchangeTypeDto.class)
                                       .fieldType(java.util.List.class)
                                       .fieldName(fieldName)
                                       .build();
            case "structuralTags":
                // Described as List<StructuralTagDto>. "metroStations" below uses the same element
                // type, while "type" is a single StructuralTagDto.
                return ModelGenericInfo.builder()
                                       .itList(true)
                                       .itMap(false)
                                       .genericType(su.obvaza.meldevex.rest.v2.api.models.StructuralTagDto.class)
                                       .fieldType(java.util.List.class)
                                       .fieldName(fieldName)
                                       .build();
            case "organizationExcise":
                // A nested model: both type slots hold OrganizationDto, and itList and itMap are
                // false.
                return ModelGenericInfo.builder()
                                       .itList(false)
                                       .itMap(false)
                                       .genericType(su.obvaza.meldevex.rest.v2.api.models.OrganizationDto.class)
                                       .fieldType(su.obvaza.meldevex.rest.v2.api.models.OrganizationDto.class)
                                       .fieldName(fieldName)
                                       .build();
            case "kppExcise":
                return ModelGenericInfo.builder()
                                       .itList(false)
                                       .itMap(false)
                                       .genericType(java.lang.String.class)
                                       .fieldType(java.lang.String.class)
                                       .fieldName(fieldName)
                                       .build();
            case "fsrarIdExcise":
                return ModelGenericInfo.builder()
                                       .itList(false)
                                       .itMap(false)
                                       .genericType(java.lang.String.class)
                                       .fieldType(java.lang.String.class)
                                       .fieldName(fieldName)
                                       .build();
            case "configTagsGroup":
                // A nested model: both type slots hold ConfigTagsGroupDto.
                return ModelGenericInfo.builder()
                                       .itList(false)
                                       .itMap(false)
                                       .genericType(su.obvaza.meldevex.rest.v2.api.models.ConfigTagsGroupDto.class)
                                       .fieldType(su.obvaza.meldevex.rest.v2.api.models.ConfigTagsGroupDto.class)
                                       .fieldName(fieldName)
                                       .build();
            case "environmentId":
                return ModelGenericInfo.builder()
                                       .itList(false)
                                       .itMap(false)
                                       .genericType(java.lang.String.class)
                                       .fieldType(java.lang.String.class)
                                       .fieldName(fieldName)
                                       .build();
            case "vendor":
                // A nested model: both type slots hold VendorDto.
                return ModelGenericInfo.builder()
                                       .itList(false)
                                       .itMap(false)
                                       .genericType(su.obvaza.meldevex.rest.v2.api.models.VendorDto.class)
                                       .fieldType(su.obvaza.meldevex.rest.v2.api.models.VendorDto.class)
                                       .fieldName(fieldName)
                                       .build();
            // openingTime and closingTime are described as Long, not as a date type.
            case "openingTime":
                return ModelGenericInfo.builder()
                                       .itList(false)
                                       .itMap(false)
                                       .genericType(java.lang.Long.class)
                                       .fieldType(java.lang.Long.class)
                                       .fieldName(fieldName)
                                       .build();
            case "closingTime":
                return ModelGenericInfo.builder()
                                       .itList(false)
                                       .itMap(false)
                                       .genericType(java.lang.Long.class)
                                       .fieldType(java.lang.Long.class)
                                       .fieldName(fieldName)
                                       .build();
            // latitude and longitude are the only Double descriptors in this class.
            case "latitude":
                return ModelGenericInfo.builder()
                                       .itList(false)
                                       .itMap(false)
                                       .genericType(java.lang.Double.class)
                                       .fieldType(java.lang.Double.class)
                                       .fieldName(fieldName)
                                       .build();
            case "longitude":
                return ModelGenericInfo.builder()
                                       .itList(false)
                                       .itMap(false)
                                       .genericType(java.lang.Double.class)
                                       .fieldType(java.lang.Double.class)
                                       .fieldName(fieldName)
                                       .build();
            case "type":
                // This "type" is described as a single StructuralTagDto. The "type" of ScheduleDto
                // maps to ScheduleTypeDto instead, so the same field name yields different
                // descriptors depending on which model is asked.
                return ModelGenericInfo.builder()
                                       .itList(false)
                                       .itMap(false)
                                       .genericType(su.obvaza.meldevex.rest.v2.api.models.StructuralTagDto.class)
                                       .fieldType(su.obvaza.meldevex.rest.v2.api.models.StructuralTagDto.class)
                                       .fieldName(fieldName)
                                       .build();
            case "schedule":
                // "schedule" is described as a plain String rather than as ScheduleDto, so its
                // descriptor names no nested model.
                return ModelGenericInfo.builder()
                                       .itList(false)
                                       .itMap(false)
                                       .genericType(java.lang.String.class)
                                       .fieldType(java.lang.String.class)
                                       .fieldName(fieldName)
                                       .build();
            // A map descriptor with String values: fieldType is Map and genericType is String. As
            // with every map here, the key type is not stored.
            case "phones":
                return ModelGenericInfo.builder()
                                       .itList(false)
                                       .itMap(true)
                                       .genericType(java.lang.String.class)
                                       .fieldType(java.util.Map.class)
                                       .fieldName(fieldName)
                                       .build();
            case "metroStations":
                // A list of StructuralTagDto, with the same element type as structuralTags and the
                // single-valued "type".
                return ModelGenericInfo.builder()
                                       .itList(true)
                                       .itMap(false)
                                       .genericType(su.obvaza.meldevex.rest.v2.api.models.StructuralTagDto.class)
                                       .fieldType(java.util.List.class)
                                       .fieldName(fieldName)
                                       .build();
            default:
                // Names not listed above are resolved by the tree-object lookup. Because this
                // switch runs first, a ShopDto case with the same name hides whatever that lookup
                // would return.
                return getModelGenericInfoFromTreeObjectDto(fieldName);
        }
    }

    /**
     * Has no cases of its own; the whole model is described by the server-object lookup.
     */
    private ModelGenericInfo getModelGenericInfoFromShopGroupLabelDto(String fieldName) {
        switch (fieldName) {
            default:
                // Every name is delegated, so this model reports exactly the server-object
                // descriptors: String for id, name and clusterId, and a bare name-only descriptor
                // for anything else.
                return getModelGenericInfoFromServerObjectDto(fieldName);
        }
    }

    /**
     * Adds one nested model, shopGroupLabel, on top of the server-object fields.
     */
    private ModelGenericInfo getModelGenericInfoFromShopLabelDto(String fieldName) {
        switch (fieldName) {
            case "shopGroupLabel":
                // A single nested ShopGroupLabelDto. Its fields resolve through a lookup that
                // delegates everything to the server-object one.
                return ModelGenericInfo.builder()
                                       .itList(false)
                                       .itMap(false)
                                       .genericType(su.obvaza.meldevex.rest.v2.api.models.ShopGroupLabelDto.class)
                                       .fieldType(su.obvaza.meldevex.rest.v2.api.models.ShopGroupLabelDto.class)
                                       .fieldName(fieldName)
                                       .build();
            default:
                // Apart from shopGroupLabel, names go to the server-object lookup. That gives
                // String descriptors for id, name and clusterId and a bare descriptor otherwise.
                return getModelGenericInfoFromServerObjectDto(fieldName);
        }
    }

    /**
     * Describes SmsEntityDto: two String fields and one map. Unknown names get the bare
     * descriptor, with no delegation.
     */
    private ModelGenericInfo getModelGenericInfoFromSmsEntityDto(String fieldName) {
        switch (fieldName) {
            case "phoneNumber":
                return ModelGenericInfo.builder()
                                       .itList(false)
                                       .itMap(false)
                                       .genericType(java.lang.String.class)
                                       .fieldType(java.lang.String.class)
                                       .fieldName(fieldName)
                                       .build();
            case "text":
                return ModelGenericInfo.builder()
                                       .itList(false)
                                       .itMap(false)
                                       .genericType(java.lang.String.class)
                                       .fieldType(java.lang.String.class)
                                       .fieldName(fieldName)
                                       .build();
            case "additionalParams":
                // additionalParams is a map whose values are described as Object, so the
                // descriptor gives no value type beyond that and no key type at all.
                return ModelGenericInfo.builder()
                                       .itList(false)
                                       .itMap(true)
                                       .genericType(java.lang.Object.class)
                                       .fieldType(java.util.Map.class)
                                       .fieldName(fieldName)
                                       .build();
            default:
                return ModelGenericInfo.builder().fieldName(fieldName).build();
        }
    }

    /**
     * Describes SmsPropertyTemplateDto. Every field here is String except shortenUrlInMessage,
     * which is Boolean. Names not listed go to the property-template lookup.
     */
    private ModelGenericInfo getModelGenericInfoFromSmsPropertyTemplateDto(String fieldName) {
        switch (fieldName) {
            case "key":
                return ModelGenericInfo.builder()
                                       .itList(false)
                                       .itMap(false)
                                       .genericType(java.lang.String.class)
                                       .fieldType(java.lang.String.class)
                                       .fieldName(fieldName)
                                       .build();
            case "smsUrl":
                return ModelGenericInfo.builder()
                                       .itList(false)
                                       .itMap(false)
                                       .genericType(java.lang.String.class)
                                       .fieldType(java.lang.String.class)
                                       .fieldName(fieldName)
                                       .build();
            case "regexpMaskPhoneForSms":
                return ModelGenericInfo.builder()
                                       .itList(false)
                                       .itMap(false)
                                       .genericType(java.lang.String.class)
                                       .fieldType(java.lang.String.class)
                                       .fieldName(fieldName)
                                       .build();
            case "regexpTransformPhoneForSms":
                return ModelGenericInfo.builder()
                                       .itList(false)
                                       .itMap(false)
                                       .genericType(java.lang.String.class)
                                       .fieldType(java.lang.String.class)
                                       .fieldName(fieldName)
                                       .build();
            case "fromSms":
                return ModelGenericInfo.builder()
                                       .itList(false)
                                       .itMap(false)
                                       .genericType(java.lang.String.class)
                                       .fieldType(java.lang.String.class)
                                       .fieldName(fieldName)
                                       .build();
            case "senderSms":
                return ModelGenericInfo.builder()
                                       .itList(false)
                                       .itMap(false)
                                       .genericType(java.lang.String.class)
                                       .fieldType(java.lang.String.class)
                                       .fieldName(fieldName)
                                       .build();
            case "textForSms":
                return ModelGenericInfo.builder()
                                       .itList(false)
                                       .itMap(false)
                                       .genericType(java.lang.String.class)
                                       .fieldType(java.lang.String.class)
                                       .fieldName(fieldName)
                                       .build();
            case "smsGateType":
                return ModelGenericInfo.builder()
                                       .itList(false)
                                       .itMap(false)
                                       .genericType(java.lang.String.class)
                                       .fieldType(java.lang.String.class)
                                       .fieldName(fieldName)
                                       .build();
            case "smsAuthorizationKey":
                return ModelGenericInfo.builder()
                                       .itList(false)
                                       .itMap(false)
                                       .genericType(java.lang.String.class)
                                       .fieldType(java.lang.String.class)
                                       .fieldName(fieldName)
                                       .build();
            case "smsAuthorizationKeyPassword":
                return ModelGenericInfo.builder()
                                       .itList(false)
                                       .itMap(false)
                                       .genericType(java.lang.String.class)
                                       .fieldType(java.lang.String.class)
                                       .fieldName(fieldName)
                                       .build();
            case "shortenUrlInMessage":
                // The only non-String field of this model, described as Boolean.
                return ModelGenericInfo.builder()
                                       .itList(false)
                                       .itMap(false)
                                       .genericType(java.lang.Boolean.class)
                                       .fieldType(java.lang.Boolean.class)
                                       .fieldName(fieldName)
                                       .build();
            default:
                // Remaining names go to the shared property-template lookup. "key" is matched here
                // first, so a "key" entry in that lookup is never reached through this method.
                return getModelGenericInfoFromPropertyTemplateDto(fieldName);
        }
    }

    /**
     * Describes SshPropertyConnectDto: user, password and host as String and port as Integer.
     */
    private ModelGenericInfo getModelGenericInfoFromSshPropertyConnectDto(String fieldName) {
        switch (fieldName) {
            case "user":
                return ModelGenericInfo.builder()
                                       .itList(false)
                                       .itMap(false)
                                       .genericType(java.lang.String.class)
                                       .fieldType(java.lang.String.class)
                                       .fieldName(fieldName)
                                       .build();
            case "password":
                return ModelGenericInfo.builder()
                                       .itList(false)
                                       .itMap(false)
                                       .genericType(java.lang.String.class)
                                       .fieldType(java.lang.String.class)
                                       .fieldName(fieldName)
                                       .build();
            case "host":
                return ModelGenericInfo.builder()
                                       .itList(false)
                                       .itMap(false)
                                       .genericType(java.lang.String.class)
                                       .fieldType(java.lang.String.class)
                                       .fieldName(fieldName)
                                       .build();
            case "port":
                return ModelGenericInfo.builder()
                                       .itList(false)
                                       .itMap(false)
                                       .genericType(java.lang.Integer.class)
                                       .fieldType(java.lang.Integer.class)
                                       .fieldName(fieldName)
                                       .build();
            default:
                // Unlike the SSH template lookup, this one does not delegate: unknown names get
                // the bare name-only descriptor. "cashPort" and "virtualCashPort" are not
                // recognised here; only "port" is.
                return ModelGenericInfo.builder().fieldName(fieldName).build();
        }
    }

    /**
     * Describes SshPropertyTemplateDto. It shares "key", "user" and "password" with other
     * templates but uses "cashPort" and "virtualCashPort" in place of a single "port".
     */
    private ModelGenericInfo getModelGenericInfoFromSshPropertyTemplateDto(String fieldName) {
        switch (fieldName) {
            case "key":
                return ModelGenericInfo.builder()
                                       .itList(false)
                                       .itMap(false)
                                       .genericType(java.lang.String.class)
                                       .fieldType(java.lang.String.class)
                                       .fieldName(fieldName)
                                       .build();
            case "user":
                return ModelGenericInfo.builder()
                                       .itList(false)
                                       .itMap(false)
                                       .genericType(java.lang.String.class)
                                       .fieldType(java.lang.String.class)
                                       .fieldName(fieldName)
                                       .build();
            case "password":
                return ModelGenericInfo.builder()
                                       .itList(false)
                                       .itMap(false)
                                       .genericType(java.lang.String.class)
                                       .fieldType(java.lang.String.class)
                                       .fieldName(fieldName)
                                       .build();
            case "cashPort":
                // cashPort and virtualCashPort are both Integer, like "port" in the connect model.
                return ModelGenericInfo.builder()
                                       .itList(false)
                                       .itMap(false)
                                       .genericType(java.lang.Integer.class)
                                       .fieldType(java.lang.Integer.class)
                                       .fieldName(fieldName)
                                       .build();
            case "virtualCashPort":
                return ModelGenericInfo.builder()
                                       .itList(false)
                                       .itMap(false)
                                       .genericType(java.lang.Integer.class)
                                       .fieldType(java.lang.Integer.class)
                                       .fieldName(fieldName)
                                       .build();
            default:
                // Remaining names go to the shared property-template lookup. "key", "user" and
                // "password" are matched here first, so same-named entries there are never reached
                // through this method.
                return getModelGenericInfoFromPropertyTemplateDto(fieldName);
        }
    }
}
