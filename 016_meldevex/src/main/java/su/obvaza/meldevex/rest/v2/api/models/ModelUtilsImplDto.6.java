package su.obvaza.meldevex.rest.v2.api.models;

import java.util.Date;
import java.util.List;
import java.util.Map;
import su.obvaza.meldevex.common.rest.ModelGenericInfo;
import su.obvaza.meldevex.common.rest.ModelUtils;

/**
 * Maps field names of DTO models to their generic information.
 */
public class ModelUtilsImplDto implements ModelUtils {

    /**
     * Describes the properties of EnvironmentSnapshotDto by name. A scalar field reports the same
     * class as both genericType and fieldType. A list field reports List as fieldType and its
     * element class as genericType. For example, puppetFactConfigs gives itList true, fieldType
     * List and genericType PuppetFactConfigDto.
     */
    private ModelGenericInfo getModelGenericInfoFromEnvironmentSnapshotDto(
            String fieldName) {

        // Switching on a String calls hashCode first, so a null fieldName throws
        // NullPointerException before any case is tried. Matching uses equals, so it is exact and
        // case-sensitive: "ID" or "Name" fall to the default branch.
        switch (fieldName) {
            case "id":
                return ModelGenericInfo.builder()
                        .itList(false)
                        .itMap(false)
                        .genericType(String.class)
                        .fieldType(String.class)
                        .fieldName(fieldName)
                        .build();
            // Dates are typed as java.util.Date, as imported above, and not as a java.time type. A
            // change here must follow the DTO field's declared type.
            case "date":
                return ModelGenericInfo.builder()
                        .itList(false)
                        .itMap(false)
                        .genericType(Date.class)
                        .fieldType(Date.class)
                        .fieldName(fieldName)
                        .build();
            case "name":
                return ModelGenericInfo.builder()
                        .itList(false)
                        .itMap(false)
                        .genericType(String.class)
                        .fieldType(String.class)
                        .fieldName(fieldName)
                        .build();
            case "description":
                return ModelGenericInfo.builder()
                        .itList(false)
                        .itMap(false)
                        .genericType(String.class)
                        .fieldType(String.class)
                        .fieldName(fieldName)
                        .build();
            // A nested DTO is neither a list nor a map, so both flags are false and both types
            // name the DTO class.
            case "environment":
                return ModelGenericInfo.builder()
                        .itList(false)
                        .itMap(false)
                        .genericType(EnvironmentDto.class)
                        .fieldType(EnvironmentDto.class)
                        .fieldName(fieldName)
                        .build();
            // itList true must go with fieldType List, and genericType then names the element
            // class. If one side changes without the other, the entry becomes inconsistent.
            case "puppetParams":
                return ModelGenericInfo.builder()
                        .itList(true)
                        .itMap(false)
                        .genericType(PuppetParamDto.class)
                        .fieldType(List.class)
                        .fieldName(fieldName)
                        .build();
            case "puppetClasses":
                return ModelGenericInfo.builder()
                        .itList(true)
                        .itMap(false)
                        .genericType(PuppetParamDto.class)
                        .fieldType(List.class)
                        .fieldName(fieldName)
                        .build();
            case "puppetGlobalParams":
                return ModelGenericInfo.builder()
                        .itList(true)
                        .itMap(false)
                        .genericType(PuppetParamDto.class)
                        .fieldType(List.class)
                        .fieldName(fieldName)
                        .build();
            case "configTags":
                return ModelGenericInfo.builder()
                        .itList(true)
                        .itMap(false)
                        .genericType(PuppetParamDto.class)
                        .fieldType(List.class)
                        .fieldName(fieldName)
                        .build();
            case "configTagsGroups":
                return ModelGenericInfo.builder()
                        .itList(true)
                        .itMap(false)
                        .genericType(PuppetParamDto.class)
                        .fieldType(List.class)
                        .fieldName(fieldName)
                        .build();
            // This is the only list here whose element class is PuppetFactConfigDto. The other
            // puppet and config lists use PuppetParamDto.
            case "puppetFactConfigs":
                return ModelGenericInfo.builder()
                        .itList(true)
                        .itMap(false)
                        .genericType(PuppetFactConfigDto.class)
                        .fieldType(List.class)
                        .fieldName(fieldName)
                        .build();
            // An unknown name still returns a non-null result, with only fieldName set. Flags and
            // types are left as the builder leaves them, so callers cannot detect an unknown name
            // by a null return.
            default:
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .build();
        }
    }

    /**
     * Every name reaches the default branch, so each result carries only fieldName.
     */
    private ModelGenericInfo getModelGenericInfoFromEventTypeDto(
            String fieldName) {

        switch (fieldName) {
            default:
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .build();
        }
    }

    /**
     * No name is mapped here; each result carries only fieldName.
     */
    private ModelGenericInfo getModelGenericInfoFromExchangeStatusDto(
            String fieldName) {

        switch (fieldName) {
            default:
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .build();
        }
    }

    /**
     * Describes the properties of ExchangeTypeDto. Names not listed fall to a result with only
     * fieldName set.
     */
    private ModelGenericInfo getModelGenericInfoFromExchangeTypeDto(
            String fieldName) {

        switch (fieldName) {
            case "id":
                return ModelGenericInfo.builder()
                        .itList(false)
                        .itMap(false)
                        .genericType(String.class)
                        .fieldType(String.class)
                        .fieldName(fieldName)
                        .build();
            case "name":
                return ModelGenericInfo.builder()
                        .itList(false)
                        .itMap(false)
                        .genericType(String.class)
                        .fieldType(String.class)
                        .fieldName(fieldName)
                        .build();
            case "description":
                return ModelGenericInfo.builder()
                        .itList(false)
                        .itMap(false)
                        .genericType(String.class)
                        .fieldType(String.class)
                        .fieldName(fieldName)
                        .build();
            case "targetType":
                return ModelGenericInfo.builder()
                        .itList(false)
                        .itMap(false)
                        .genericType(TargetTypeDto.class)
                        .fieldType(TargetTypeDto.class)
                        .fieldName(fieldName)
                        .build();
            // A map field sets itMap true with fieldType Map. genericType is Object, so this entry
            // gives no concrete element class.
            case "params":
                return ModelGenericInfo.builder()
                        .itList(false)
                        .itMap(true)
                        .genericType(Object.class)
                        .fieldType(Map.class)
                        .fieldName(fieldName)
                        .build();
            // The nested ExchangeTypeIdDto has its own lookup, which maps only "id".
            case "exchangeTypeId":
                return ModelGenericInfo.builder()
                        .itList(false)
                        .itMap(false)
                        .genericType(ExchangeTypeIdDto.class)
                        .fieldType(ExchangeTypeIdDto.class)
                        .fieldName(fieldName)
                        .build();
            default:
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .build();
        }
    }

    /**
     * Only "id" is mapped. Any other name gets a result with only fieldName set.
     */
    private ModelGenericInfo getModelGenericInfoFromExchangeTypeIdDto(
            String fieldName) {

        switch (fieldName) {
            case "id":
                return ModelGenericInfo.builder()
                        .itList(false)
                        .itMap(false)
                        .genericType(String.class)
                        .fieldType(String.class)
                        .fieldName(fieldName)
                        .build();
            default:
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .build();
        }
    }

    /**
     * Describes the properties of ExciseMarkDto. Here "id" and "status" are Integer, while
     * exciseMarkId, reserveId and the code fields are String. Each case must agree with the type
     * declared on the DTO field.
     */
    private ModelGenericInfo getModelGenericInfoFromExciseMarkDto(
            String fieldName) {

        switch (fieldName) {
            case "id":
                return ModelGenericInfo.builder()
                        .itList(false)
                        .itMap(false)
                        .genericType(Integer.class)
                        .fieldType(Integer.class)
                        .fieldName(fieldName)
                        .build();
            case "exciseMarkId":
                return ModelGenericInfo.builder()
                        .itList(false)
                        .itMap(false)
                        .genericType(String.class)
                        .fieldType(String.class)
                        .fieldName(fieldName)
                        .build();
            // The same name can map differently in different DTOs. In GroupCardResponseDto,
            // "status" is GroupCardStatusDto, so entries cannot be shared across lookups by name
            // alone.
            case "status":
                return ModelGenericInfo.builder()
                        .itList(false)
                        .itMap(false)
                        .genericType(Integer.class)
                        .fieldType(Integer.class)
                        .fieldName(fieldName)
                        .build();
            case "reserveId":
                return ModelGenericInfo.builder()
                        .itList(false)
                        .itMap(false)
                        .genericType(String.class)
                        .fieldType(String.class)
                        .fieldName(fieldName)
                        .build();
            case "identifierDocument":
                return ModelGenericInfo.builder()
                        .itList(false)
                        .itMap(false)
                        .genericType(String.class)
                        .fieldType(String.class)
                        .fieldName(fieldName)
                        .build();
            case "tmcCode":
                return ModelGenericInfo.builder()
                        .itList(false)
                        .itMap(false)
                        .genericType(String.class)
                        .fieldType(String.class)
                        .fieldName(fieldName)
                        .build();
            case "barCode":
                return ModelGenericInfo.builder()
                        .itList(false)
                        .itMap(false)
                        .genericType(String.class)
                        .fieldType(String.class)
                        .fieldName(fieldName)
                        .build();
            case "storeId":
                return ModelGenericInfo.builder()
                        .itList(false)
                        .itMap(false)
                        .genericType(String.class)
                        .fieldType(String.class)
                        .fieldName(fieldName)
                        .build();
            case "statusDate":
                return ModelGenericInfo.builder()
                        .itList(false)
                        .itMap(false)
                        .genericType(Date.class)
                        .fieldType(Date.class)
                        .fieldName(fieldName)
                        .build();
            // The lookup for ExciseTypeDto maps no fields, so nested names under exciseType get
            // bare results.
            case "exciseType":
                return ModelGenericInfo.builder()
                        .itList(false)
                        .itMap(false)
                        .genericType(ExciseTypeDto.class)
                        .fieldType(ExciseTypeDto.class)
                        .fieldName(fieldName)
                        .build();
            default:
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .build();
        }
    }

    /**
     * No name is mapped here; each result carries only fieldName.
     */
    private ModelGenericInfo getModelGenericInfoFromExciseTypeDto(
            String fieldName) {

        switch (fieldName) {
            default:
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .build();
        }
    }

    /**
     * Describes the properties of ExtendedActionDto. "value" is the Boolean wrapper class, not the
     * primitive boolean.
     */
    private ModelGenericInfo getModelGenericInfoFromExtendedActionDto(
            String fieldName) {

        switch (fieldName) {
            case "name":
                return ModelGenericInfo.builder()
                        .itList(false)
                        .itMap(false)
                        .genericType(String.class)
                        .fieldType(String.class)
                        .fieldName(fieldName)
                        .build();
            case "code":
                return ModelGenericInfo.builder()
                        .itList(false)
                        .itMap(false)
                        .genericType(String.class)
                        .fieldType(String.class)
                        .fieldName(fieldName)
                        .build();
            case "value":
                return ModelGenericInfo.builder()
                        .itList(false)
                        .itMap(false)
                        .genericType(Boolean.class)
                        .fieldType(Boolean.class)
                        .fieldName(fieldName)
                        .build();
            default:
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .build();
        }
    }

    /**
     * Own cases are checked first, and any other name is passed on to the FilteredRequestDto
     * lookup, so "filter" and "sort" are inherited from there. A case added here with one of those
     * names would override the inherited entry.
     */
    private ModelGenericInfo getModelGenericInfoFromExtendedFilteredRequestDto(
            String fieldName) {

        switch (fieldName) {
            // factFilter is a map like the inherited "filter", with Object as genericType.
            case "factFilter":
                return ModelGenericInfo.builder()
                        .itList(false)
                        .itMap(true)
                        .genericType(Object.class)
                        .fieldType(Map.class)
                        .fieldName(fieldName)
                        .build();
            // Delegation keeps one definition of the shared request fields. A name that neither
            // lookup knows still ends in a bare result.
            default:
                return getModelGenericInfoFromFilteredRequestDto(fieldName);
        }
    }

    /**
     * Describes the properties of ExtendedUserRoleDto. Names not listed get a result with only
     * fieldName set.
     */
    private ModelGenericInfo getModelGenericInfoFromExtendedUserRoleDto(
            String fieldName) {

        switch (fieldName) {
            case "name":
                return ModelGenericInfo.builder()
                        .itList(false)
                        .itMap(false)
                        .genericType(String.class)
                        .fieldType(String.class)
                        .fieldName(fieldName)
                        .build();
            // A list of ExtendedUserRuleDto, whose own lookup follows below.
            case "extendedRules":
                return ModelGenericInfo.builder()
                        .itList(true)
                        .itMap(false)
                        .genericType(ExtendedUserRuleDto.class)
                        .fieldType(List.class)
                        .fieldName(fieldName)
                        .build();
            case "clusterId":
                return ModelGenericInfo.builder()
                        .itList(false)
                        .itMap(false)
                        .genericType(String.class)
                        .fieldType(String.class)
                        .fieldName(fieldName)
                        .build();
            // A nested single UserRoleDto, so both flags are false.
            case "userRole":
                return ModelGenericInfo.builder()
                        .itList(false)
                        .itMap(false)
                        .genericType(UserRoleDto.class)
                        .fieldType(UserRoleDto.class)
                        .fieldName(fieldName)
                        .build();
            default:
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .build();
        }
    }

    /**
     * Describes the properties of ExtendedUserRuleDto. "url" is a nested ViewUrlsDto, not a
     * String.
     */
    private ModelGenericInfo getModelGenericInfoFromExtendedUserRuleDto(
            String fieldName) {

        switch (fieldName) {
            case "url":
                return ModelGenericInfo.builder()
                        .itList(false)
                        .itMap(false)
                        .genericType(ViewUrlsDto.class)
                        .fieldType(ViewUrlsDto.class)
                        .fieldName(fieldName)
                        .build();
            // The element class is the owning DTO itself. Following genericType from childRules
            // leads back to this same lookup, so the described structure is self-referential.
            case "childRules":
                return ModelGenericInfo.builder()
                        .itList(true)
                        .itMap(false)
                        .genericType(ExtendedUserRuleDto.class)
                        .fieldType(List.class)
                        .fieldName(fieldName)
                        .build();
            case "clusterId":
                return ModelGenericInfo.builder()
                        .itList(false)
                        .itMap(false)
                        .genericType(String.class)
                        .fieldType(String.class)
                        .fieldName(fieldName)
                        .build();
            case "action":
                return ModelGenericInfo.builder()
                        .itList(false)
                        .itMap(false)
                        .genericType(ExtendedActionDto.class)
                        .fieldType(ExtendedActionDto.class)
                        .fieldName(fieldName)
                        .build();
            default:
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .build();
        }
    }

    /**
     * No name is mapped here; each result carries only fieldName.
     */
    private ModelGenericInfo getModelGenericInfoFromFilterObjectTypeDto(
            String fieldName) {

        switch (fieldName) {
            default:
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .build();
        }
    }

    /**
     * Base lookup for request DTOs. Both the extended request and the statuses request delegate
     * unknown names here, so a change affects all three.
     */
    private ModelGenericInfo getModelGenericInfoFromFilteredRequestDto(
            String fieldName) {

        switch (fieldName) {
            // filter is a map with Object as genericType, so its values carry no concrete class in
            // this table.
            case "filter":
                return ModelGenericInfo.builder()
                        .itList(false)
                        .itMap(true)
                        .genericType(Object.class)
                        .fieldType(Map.class)
                        .fieldName(fieldName)
                        .build();
            // sort is a list, with OrderDto as the element class.
            case "sort":
                return ModelGenericInfo.builder()
                        .itList(true)
                        .itMap(false)
                        .genericType(OrderDto.class)
                        .fieldType(List.class)
                        .fieldName(fieldName)
                        .build();
            default:
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .build();
        }
    }

    /**
     * Adds four Integer index fields and delegates every other name to the FilteredRequestDto
     * lookup. Own cases win over the delegated ones.
     */
    private ModelGenericInfo getModelGenericInfoFromFilteredRequestStatusesDto(
            String fieldName) {

        switch (fieldName) {
            case "indexBackOffice":
                return ModelGenericInfo.builder()
                        .itList(false)
                        .itMap(false)
                        .genericType(Integer.class)
                        .fieldType(Integer.class)
                        .fieldName(fieldName)
                        .build();
            case "indexCSLoad":
                return ModelGenericInfo.builder()
                        .itList(false)
                        .itMap(false)
                        .genericType(Integer.class)
                        .fieldType(Integer.class)
                        .fieldName(fieldName)
                        .build();
            case "indexGenerate":
                return ModelGenericInfo.builder()
                        .itList(false)
                        .itMap(false)
                        .genericType(Integer.class)
                        .fieldType(Integer.class)
                        .fieldName(fieldName)
                        .build();
            case "indexCashLoad":
                return ModelGenericInfo.builder()
                        .itList(false)
                        .itMap(false)
                        .genericType(Integer.class)
                        .fieldType(Integer.class)
                        .fieldName(fieldName)
                        .build();
            // Names such as "filter" and "sort" resolve through the base lookup.
            default:
                return getModelGenericInfoFromFilteredRequestDto(fieldName);
        }
    }

    /**
     * No name is mapped here; each result carries only fieldName.
     */
    private ModelGenericInfo getModelGenericInfoFromFinalExchangeStatusDto(
            String fieldName) {

        switch (fieldName) {
            default:
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .build();
        }
    }

    /**
     * No name is mapped here; each result carries only fieldName.
     */
    private ModelGenericInfo getModelGenericInfoFromFindUnloadElementResultDto(
            String fieldName) {

        switch (fieldName) {
            default:
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .build();
        }
    }

    /**
     * No name is mapped here; each result carries only fieldName.
     */
    private ModelGenericInfo getModelGenericInfoFromGenerationStatusDto(
            String fieldName) {

        switch (fieldName) {
            default:
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .build();
        }
    }

    /**
     * Describes the properties of GridStackLayoutComponentDto. All four are Integer. The keys are
     * the all-lowercase "xcoordinates" and "ycoordinates", and exact matching means other
     * spellings fall to the default branch.
     */
    private ModelGenericInfo getModelGenericInfoFromGridStackLayoutComponentDto(
            String fieldName) {

        switch (fieldName) {
            case "xcoordinates":
                return ModelGenericInfo.builder()
                        .itList(false)
                        .itMap(false)
                        .genericType(Integer.class)
                        .fieldType(Integer.class)
                        .fieldName(fieldName)
                        .build();
            case "ycoordinates":
                return ModelGenericInfo.builder()
                        .itList(false)
                        .itMap(false)
                        .genericType(Integer.class)
                        .fieldType(Integer.class)
                        .fieldName(fieldName)
                        .build();
            case "width":
                return ModelGenericInfo.builder()
                        .itList(false)
                        .itMap(false)
                        .genericType(Integer.class)
                        .fieldType(Integer.class)
                        .fieldName(fieldName)
                        .build();
            case "height":
                return ModelGenericInfo.builder()
                        .itList(false)
                        .itMap(false)
                        .genericType(Integer.class)
                        .fieldType(Integer.class)
                        .fieldName(fieldName)
                        .build();
            default:
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .build();
        }
    }

    /**
     * Describes the properties of GroupCardResponseDto. Names not listed get a result with only
     * fieldName set.
     */
    private ModelGenericInfo getModelGenericInfoFromGroupCardResponseDto(
            String fieldName) {

        switch (fieldName) {
            case "number":
                return ModelGenericInfo.builder()
                        .itList(false)
                        .itMap(false)
                        .genericType(String.class)
                        .fieldType(String.class)
                        .fieldName(fieldName)
                        .build();
            // The GroupCardStatusDto lookup maps no fields, so nested names under status get bare
            // results.
            case "status":
                return ModelGenericInfo.builder()
                        .itList(false)
                        .itMap(false)
                        .genericType(GroupCardStatusDto.class)
                        .fieldType(GroupCardStatusDto.class)
                        .fieldName(fieldName)
                        .build();
            default:
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .build();
        }
    }

    /**
     * No name is mapped here; each result carries only fieldName.
     */
    private ModelGenericInfo getModelGenericInfoFromGroupCardStatusDto(
            String fieldName) {

        switch (fieldName) {
            default:
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .build();
        }
    }

    /**
     * No name is mapped here; each result carries only fieldName.
     */
    private ModelGenericInfo getModelGenericInfoFromHierarchyModeDto(
            String fieldName) {

        switch (fieldName) {
            default:
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .build();
        }
    }

    /**
     * Describes the properties of HotKeyDto. hotKeyCode is Integer here and in HotKeyInventDto,
     * and the two entries must stay in agreement.
     */
    private ModelGenericInfo getModelGenericInfoFromHotKeyDto(
            String fieldName) {

        switch (fieldName) {
            case "hotKeyCode":
                return ModelGenericInfo.builder()
                        .itList(false)
                        .itMap(false)
                        .genericType(Integer.class)
                        .fieldType(Integer.class)
                        .fieldName(fieldName)
                        .build();
            case "hotKeyName":
                return ModelGenericInfo.builder()
                        .itList(false)
                        .itMap(false)
                        .genericType(String.class)
                        .fieldType(String.class)
                        .fieldName(fieldName)
                        .build();
            case "byBarCode":
                return ModelGenericInfo.builder()
                        .itList(false)
                        .itMap(false)
                        .genericType(Boolean.class)
                        .fieldType(Boolean.class)
                        .fieldName(fieldName)
                        .build();
            // A list whose element class is HotKeyInventDto. itList is true and fieldType is List.
            case "hotKeyInvent":
                return ModelGenericInfo.builder()
                        .itList(true)
                        .itMap(false)
                        .genericType(HotKeyInventDto.class)
                        .fieldType(List.class)
                        .fieldName(fieldName)
                        .build();
            default:
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .build();
        }
    }

    /**
     * Describes the properties of HotKeyInventDto. Names not listed get a result with only
     * fieldName set.
     */
    private ModelGenericInfo getModelGenericInfoFromHotKeyInventDto(
            String fieldName) {

        switch (fieldName) {
            case "id":
                return ModelGenericInfo.builder()
                        .itList(false)
                        .itMap(false)
                        .genericType(Integer.class)
                        .fieldType(Integer.class)
                        .fieldName(fieldName)
                        .build();
            case "inventCode":
                return ModelGenericInfo.builder()
                        .itList(false)
                        .itMap(false)
                        .genericType(String.class)
                        .fieldType(String.class)
                        .fieldName(fieldName)
                        .build();
            case "hotKeyCode":
                return ModelGenericInfo.builder()
                        .itList(false)
                        .itMap(false)
                        .genericType(Integer.class)
                        .fieldType(Integer.class)
                        .fieldName(fieldName)
                        .build();
            default:
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .build();
        }
    }

    /**
     * Describes the properties of InlineResponse200Dto. Only "file" is mapped.
     */
    private ModelGenericInfo getModelGenericInfoFromInlineResponse200Dto(
            String fieldName) {

        switch (fieldName) {
            // A byte array is reported as a scalar: itList stays false and both types are
            // byte[].class.
            case "file":
                return ModelGenericInfo.builder()
                        .itList(false)
                        .itMap(false)
                        .genericType(byte[].class)
                        .fieldType(byte[].class)
                        .fieldName(fieldName)
                        .build();
            default:
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .build();
        }
    }

    /**
     * Only accessToken is mapped. Any other name gets a result with only fieldName set.
     */
    private ModelGenericInfo getModelGenericInfoFromJWTTokensDto(
            String fieldName) {

        switch (fieldName) {
            case "accessToken":
                return ModelGenericInfo.builder()
                        .itList(false)
                        .itMap(false)
                        .genericType(String.class)
                        .fieldType(String.class)
                        .fieldName(fieldName)
                        .build();
            default:
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .build();
        }
    }

    /**
     * Describes the properties of KKMShiftDto. The count and sum fields are declared String, while
     * kkmNum, shiftnumkkm and unsenddoccount are Integer and unsenddocdate is Date. The lowercase
     * keys "fnnumber", "shiftnumkkm", "unsenddoccount" and "unsenddocdate" match only those exact
     * spellings.
     */
    private ModelGenericInfo getModelGenericInfoFromKKMShiftDto(
            String fieldName) {

        switch (fieldName) {
            case "countBack":
                return ModelGenericInfo.builder()
                        .itList(false)
                        .itMap(false)
                        .genericType(String.class)
                        .fieldType(String.class)
                        .fieldName(fieldName)
                        .build();
            case "countMoneyIn":
                return ModelGenericInfo.builder()
                        .itList(false)
                        .itMap(false)
                        .genericType(String.class)
                        .fieldType(String.class)
                        .fieldName(fieldName)
                        .build();
            case "countMoneyOut":
                return ModelGenericInfo.builder()
                        .itList(false)
                        .itMap(false)
                        .genericType(String.class)
                        .fieldType(String.class)
                        .fieldName(fieldName)
                        .build();
            case "countSale":
                return ModelGenericInfo.builder()
                        .itList(false)
                        .itMap(false)
                        .genericType(String.class)
                        .fieldType(String.class)
                        .fieldName(fieldName)
                        .build();
            case "fnnumber":
                return ModelGenericInfo.builder()
                        .itList(false)
                        .itMap(false)
                        .genericType(String.class)
                        .fieldType(String.class)
                        .fieldName(fieldName)
                        .build();
            case "kkmNum":
                return ModelGenericInfo.builder()
                        .itList(false)
                        .itMap(false)
                        .genericType(Integer.class)
                        .fieldType(Integer.class)
                        .fieldName(fieldName)
                        .build();
            case "serialNum":
                return ModelGenericInfo.builder()
                        .itList(false)
                        .itMap(false)
                        .genericType(String.class)
                        .fieldType(String.class)
                        .fieldName(fieldName)
                        .build();
            case "shiftnumkkm":
                return ModelGenericInfo.builder()
                        .itList(false)
                        .itMap(false)
                        .genericType(Integer.class)
                        .fieldType(Integer.class)
                        .fieldName(fieldName)
                        .build();
            case "sumBack":
                return ModelGenericInfo.builder()
                        .itList(false)
                        .itMap(false)
                        .genericType(String.class)
                        .fieldType(String.class)
                        .fieldName(fieldName)
                        .build();
            case "sumMoneyIn":
                return ModelGenericInfo.builder()
                        .itList(false)
                        .itMap(false)
                        .genericType(String.class)
                        .fieldType(String.class)
                        .fieldName(fieldName)
                        .build();
            case "sumMoneyOut":
                return ModelGenericInfo.builder()
                        .itList(false)
                        .itMap(false)
                        .genericType(String.class)
                        .fieldType(String.class)
                        .fieldName(fieldName)
                        .build();
            case "sumSale":
                return ModelGenericInfo.builder()
                        .itList(false)
                        .itMap(false)
                        .genericType(String.class)
                        .fieldType(String.class)
                        .fieldName(fieldName)
                        .build();
            case "unsenddoccount":
                return ModelGenericInfo.builder()
                        .itList(false)
                        .itMap(false)
                        .genericType(Integer.class)
                        .fieldType(Integer.class)
                        .fieldName(fieldName)
                        .build();
            case "unsenddocdate":
                return ModelGenericInfo.builder()
                        .itList(false)
                        .itMap(false)
                        .genericType(Date.class)
                        .fieldType(Date.class)
                        .fieldName(fieldName)
                        .build();
            default:
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .build();
        }
    }

    /**
     * No name is mapped here; each result carries only fieldName.
     */
    private ModelGenericInfo getModelGenericInfoFromKbKeyContextDto(
            String fieldName) {

        switch (fieldName) {
            default:
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .build();
        }
    }

    /**
     * Describes the properties of KbKeyDto. Names not listed get a result with only fieldName set.
     */
    private ModelGenericInfo getModelGenericInfoFromKbKeyDto(
            String fieldName) {

        switch (fieldName) {
            // pk is a single SimpleMapDto object. itMap follows fieldType, not the class name, so
            // it stays false.
            case "pk":
                return ModelGenericInfo.builder()
                        .itList(false)
                        .itMap(false)
                        .genericType(SimpleMapDto.class)
                        .fieldType(SimpleMapDto.class)
                        .fieldName(fieldName)
                        .build();
            case "cmActionCode":
                return ModelGenericInfo.builder()
                        .itList(false)
                        .itMap(false)
                        .genericType(Integer.class)
                        .fieldType(Integer.class)
                        .fieldName(fieldName)
                        .build();
            case "keyValue":
                return ModelGenericInfo.builder()
                        .itList(false)
                        .itMap(false)
                        .genericType(String.class)
                        .fieldType(String.class)
                        .fieldName(fieldName)
                        .build();
            default:
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .build();
        }
    }

    /**
     * Describes the properties of KeyboardModelDto. Names not listed get a result with only
     * fieldName set.
     */
    private ModelGenericInfo getModelGenericInfoFromKeyboardModelDto(
            String fieldName) {

        switch (fieldName) {
            case "id":
                return ModelGenericInfo.builder()
                        .itList(false)
                        .itMap(false)
                        .genericType(String.class)
                        .fieldType(String.class)
                        .fieldName(fieldName)
                        .build();
            case "name":
                return ModelGenericInfo.builder()
                        .itList(false)
                        .itMap(false)
                        .genericType(String.class)
                        .fieldType(String.class)
                        .fieldName(fieldName)
                        .build();
            // A list whose element class is KeyboardModelKeyDto.
            case "keys":
                return ModelGenericInfo.builder()
                        .itList(true)
                        .itMap(false)
                        .genericType(KeyboardModelKeyDto.class)
                        .fieldType(List.class)
                        .fieldName(fieldName)
                        .build();
            // The key is matched exactly as spelled, "isStandartModel". A different spelling falls
            // to the default branch.
            case "isStandartModel":
                return ModelGenericInfo.builder()
                        .itList(false)
                        .itMap(false)
                        .genericType(Boolean.class)
                        .fieldType(Boolean.class)
                        .fieldName(fieldName)
                        .build();
            default:
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .build();
        }
    }

}
