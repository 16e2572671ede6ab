package su.obvaza.meldevex.rest.v2.api.models;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;
import su.obvaza.meldevex.common.rest.ModelGenericInfo;
import su.obvaza.meldevex.common.rest.ModelUtils;

/**
 * Per-model helpers that map field names to their generic type and field type information
 * for several DTO models.
 */
public class ModelUtilsImplDto implements ModelUtils {

    /**
     * Each lookup takes a field name of one DTO and returns its type description. Matching is
     * exact and case-sensitive on the field name. A null name throws NullPointerException from the
     * String switch. An unknown name never throws; it falls to the default. Within one switch a
     * name may appear only once, since duplicate case labels do not compile.
     */
    private ModelGenericInfo getModelGenericInfoFromTmcKitDto(String fieldName) {
        switch (fieldName) {
            case "barcode":
                // For plain scalar fields genericType and fieldType are the same class and both
                // container flags are false.
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "name":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            default:
                // Unknown names yield an info carrying only fieldName; every other property stays
                // at the builder's defaults, so callers get no type data for them.
                return ModelGenericInfo.builder().fieldName(fieldName).build();
        }

    }

    private ModelGenericInfo getModelGenericInfoFromTmcKitItemDto(String fieldName) {
        switch (fieldName) {
            case "pk":
                // pk is described as a nested SimpleMapDto, not as a scalar key. The same pairing
                // recurs in every lookup here that has a pk case.
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(SimpleMapDto.class).fieldType(SimpleMapDto.class).fieldName(fieldName).build();
            case "quantity":
                // quantity is described as BigDecimal, while price and packingPrice in the
                // TpriceDto lookup are String; each entry states exactly the class callers should
                // expect.
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(BigDecimal.class).fieldType(BigDecimal.class).fieldName(fieldName).build();
            default:
                return ModelGenericInfo.builder().fieldName(fieldName).build();
        }

    }

    private ModelGenericInfo getModelGenericInfoFromTmcSaleRestrictDto(String fieldName) {
        switch (fieldName) {
            case "id":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "tmccode":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "dateBeg":
                // The date bounds are described as java.util.Date, while daysBeg and daysEnd are
                // Integer and timeBeg and timeEnd are String. Each of these fields has its own
                // case.
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Date.class).fieldType(Date.class).fieldName(fieldName).build();
            case "dateEnd":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Date.class).fieldType(Date.class).fieldName(fieldName).build();
            case "daysBeg":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
            case "daysEnd":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
            case "timeBeg":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "timeEnd":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            default:
                return ModelGenericInfo.builder().fieldName(fieldName).build();
        }

    }

    private ModelGenericInfo getModelGenericInfoFromTmcScaleDto(String fieldName) {
        switch (fieldName) {
            case "pk":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(SimpleMapDto.class).fieldType(SimpleMapDto.class).fieldName(fieldName).build();
            case "tmcScaleGroupCode":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "plu":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
            case "ingredients":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "manufacturer":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "prefix":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
            case "producedDate":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
            case "sellByDate":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
            case "sellByTime":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
            case "labelNumber":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
            case "tmcScaleImage":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "tmcScaleImageExtension":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            default:
                return ModelGenericInfo.builder().fieldName(fieldName).build();
        }

    }

    private ModelGenericInfo getModelGenericInfoFromTmcScaleGroupDto(String fieldName) {
        switch (fieldName) {
            case "tmcScaleGroupCode":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "name":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "description":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "tmcScale":
                // List fields keep List in fieldType and the element class in genericType. Here
                // each element is a TmcScaleDto, whose own fields are mapped by the TmcScaleDto
                // lookup above.
                return ModelGenericInfo.builder().itList(true).itMap(false).genericType(TmcScaleDto.class).fieldType(List.class).fieldName(fieldName).build();
            default:
                return ModelGenericInfo.builder().fieldName(fieldName).build();
        }

    }

    private ModelGenericInfo getModelGenericInfoFromTmcSupplierDto(String fieldName) {
        switch (fieldName) {
            case "pk":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(SimpleMapDto.class).fieldType(SimpleMapDto.class).fieldName(fieldName).build();
            case "agentPaymentobject":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            default:
                return ModelGenericInfo.builder().fieldName(fieldName).build();
        }

    }

    private ModelGenericInfo getModelGenericInfoFromTpriceDto(String fieldName) {
        switch (fieldName) {
            case "pk":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(SimpleMapDto.class).fieldType(SimpleMapDto.class).fieldName(fieldName).build();
            case "price":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "name":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "documentId":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "packingPrice":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            default:
                return ModelGenericInfo.builder().fieldName(fieldName).build();
        }

    }

    private ModelGenericInfo getModelGenericInfoFromTranslationDto(String fieldName) {
        switch (fieldName) {
            case "pk":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(SimpleMapDto.class).fieldType(SimpleMapDto.class).fieldName(fieldName).build();
            case "value":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            default:
                return ModelGenericInfo.builder().fieldName(fieldName).build();
        }

    }

    private ModelGenericInfo getModelGenericInfoFromTreeMenuItemDto(String fieldName) {
        switch (fieldName) {
            case "pk":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(SimpleMapDto.class).fieldType(SimpleMapDto.class).fieldName(fieldName).build();
            case "menu":
                // Nested DTO fields carry their DTO class in both type slots with both container
                // flags false; the nested DTO's own fields are not described by this entry.
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(MenuDto.class).fieldType(MenuDto.class).fieldName(fieldName).build();
            case "menuItem":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(MenuItemDto.class).fieldType(MenuItemDto.class).fieldName(fieldName).build();
            case "cmAction":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(CmActionDto.class).fieldType(CmActionDto.class).fieldName(fieldName).build();
            case "order":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
            case "menuType":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "actionParameter":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(ActionParameterDto.class).fieldType(ActionParameterDto.class).fieldName(fieldName).build();
            default:
                return ModelGenericInfo.builder().fieldName(fieldName).build();
        }

    }

    private ModelGenericInfo getModelGenericInfoFromTreeObjectDto(String fieldName) {
        switch (fieldName) {
            case "code":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "parentId":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "meldevexId":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "treeObjectType":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(TreeObjectTypeDto.class).fieldType(TreeObjectTypeDto.class).fieldName(fieldName).build();
            case "state":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(TreeObjectStateDto.class).fieldType(TreeObjectStateDto.class).fieldName(fieldName).build();
            default:
                // Names not matched here fall through to the ServerObjectDto lookup instead of a
                // bare result, so fields handled there still come back with full type data. A case
                // added here with the same name takes precedence over that lookup, and the
                // ServerObjectDto entry is then never reached for this model.
                return getModelGenericInfoFromServerObjectDto(fieldName);
        }

    }

    /**
     * This lookup has no cases, so every name, listed on the DTO or not, gets the same bare info
     * with only fieldName set. The other case-less lookups below behave the same way.
     */
    private ModelGenericInfo getModelGenericInfoFromTreeObjectStateDto(String fieldName) {
        switch (fieldName) {
            default:
                return ModelGenericInfo.builder().fieldName(fieldName).build();
        }

    }

    private ModelGenericInfo getModelGenericInfoFromTreeObjectTypeDto(String fieldName) {
        switch (fieldName) {
            default:
                return ModelGenericInfo.builder().fieldName(fieldName).build();
        }

    }

    private ModelGenericInfo getModelGenericInfoFromTypeAccessDto(String fieldName) {
        switch (fieldName) {
            default:
                return ModelGenericInfo.builder().fieldName(fieldName).build();
        }

    }

    private ModelGenericInfo getModelGenericInfoFromTypeConfigDiagramDto(String fieldName) {
        switch (fieldName) {
            default:
                return ModelGenericInfo.builder().fieldName(fieldName).build();
        }

    }

    private ModelGenericInfo getModelGenericInfoFromTypeDBVposDto(String fieldName) {
        switch (fieldName) {
            default:
                return ModelGenericInfo.builder().fieldName(fieldName).build();
        }

    }

    private ModelGenericInfo getModelGenericInfoFromTypeOfAccountingServerDto(String fieldName) {
        switch (fieldName) {
            default:
                return ModelGenericInfo.builder().fieldName(fieldName).build();
        }

    }

    private ModelGenericInfo getModelGenericInfoFromTypeUserRightDto(String fieldName) {
        switch (fieldName) {
            default:
                return ModelGenericInfo.builder().fieldName(fieldName).build();
        }

    }

    private ModelGenericInfo getModelGenericInfoFromUnitsDto(String fieldName) {
        switch (fieldName) {
            case "code":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
            case "name":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "flag":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
            case "frunit":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
            default:
                return ModelGenericInfo.builder().fieldName(fieldName).build();
        }

    }

    private ModelGenericInfo getModelGenericInfoFromUnloadElementDto(String fieldName) {
        switch (fieldName) {
            case "id":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "description":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "clusterId":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "unloaders":
                // A list of plain strings: fieldType is List, genericType is String, itList true
                // and itMap false.
                return ModelGenericInfo.builder().itList(true).itMap(false).genericType(String.class).fieldType(List.class).fieldName(fieldName).build();
            case "type":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(UnloadElementTypeDto.class).fieldType(UnloadElementTypeDto.class).fieldName(fieldName).build();
            case "sendClear":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Boolean.class).fieldType(Boolean.class).fieldName(fieldName).build();
            case "enrichmentFromGlobal":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Boolean.class).fieldType(Boolean.class).fieldName(fieldName).build();
            case "enableEmptyDictionary":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Boolean.class).fieldType(Boolean.class).fieldName(fieldName).build();
            case "unloadRoadType":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(UnloadRoadTypeDto.class).fieldType(UnloadRoadTypeDto.class).fieldName(fieldName).build();
            case "launchEvent":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Boolean.class).fieldType(Boolean.class).fieldName(fieldName).build();
            case "enableForIdleNodes":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Boolean.class).fieldType(Boolean.class).fieldName(fieldName).build();
            default:
                return ModelGenericInfo.builder().fieldName(fieldName).build();
        }

    }

    private ModelGenericInfo getModelGenericInfoFromUnloadElementStateDto(String fieldName) {
        switch (fieldName) {
            case "unloadElement":
                // This field refers to a whole UnloadElementDto, whose own fields are mapped by
                // the UnloadElementDto lookup above.
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(UnloadElementDto.class).fieldType(UnloadElementDto.class).fieldName(fieldName).build();
            case "date":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Date.class).fieldType(Date.class).fieldName(fieldName).build();
            case "status":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(GenerationStatusDto.class).fieldType(GenerationStatusDto.class).fieldName(fieldName).build();
            default:
                return ModelGenericInfo.builder().fieldName(fieldName).build();
        }

    }

    private ModelGenericInfo getModelGenericInfoFromUnloadElementTypeDto(String fieldName) {
        switch (fieldName) {
            default:
                return ModelGenericInfo.builder().fieldName(fieldName).build();
        }

    }

    private ModelGenericInfo getModelGenericInfoFromUnloadRoadTypeDto(String fieldName) {
        switch (fieldName) {
            default:
                return ModelGenericInfo.builder().fieldName(fieldName).build();
        }

    }

    private ModelGenericInfo getModelGenericInfoFromUpdateContentDto(String fieldName) {
        switch (fieldName) {
            case "id":
                // Both fields are typed as Object, so these entries give no concrete class to
                // convert the values to.
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Object.class).fieldType(Object.class).fieldName(fieldName).build();
            case "object":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Object.class).fieldType(Object.class).fieldName(fieldName).build();
            default:
                return ModelGenericInfo.builder().fieldName(fieldName).build();
        }

    }

    private ModelGenericInfo getModelGenericInfoFromUserCustomFilterDto(String fieldName) {
        switch (fieldName) {
            case "id":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "userId":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "name":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "tableName":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "specifiedFilter":
                // For a Map field, fieldType is Map and genericType holds the declared type
                // argument, here Object. itMap is set and itList is cleared, which is how callers
                // tell the two container kinds apart. The same layout applies to the next case.
                return ModelGenericInfo.builder().itList(false).itMap(true).genericType(Object.class).fieldType(Map.class).fieldName(fieldName).build();
            case "specifiedFactFilter":
                return ModelGenericInfo.builder().itList(false).itMap(true).genericType(Object.class).fieldType(Map.class).fieldName(fieldName).build();
            default:
                return ModelGenericInfo.builder().fieldName(fieldName).build();
        }

    }

    private ModelGenericInfo getModelGenericInfoFromUserDto(String fieldName) {
        switch (fieldName) {
            case "login":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "password":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "userRights":
                // Same Map layout as the custom filters, but genericType is
                // PropertiesUserRightDto, so entries are described as that DTO rather than left as
                // Object.
                return ModelGenericInfo.builder().itList(false).itMap(true).genericType(PropertiesUserRightDto.class).fieldType(Map.class).fieldName(fieldName).build();
            case "shopIds":
                // shopIds is a list of strings, while the three list fields after clusterId carry
                // DTO element classes in genericType.
                return ModelGenericInfo.builder().itList(true).itMap(false).genericType(String.class).fieldType(List.class).fieldName(fieldName).build();
            case "clusterId":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "rulesAccessControl":
                return ModelGenericInfo.builder().itList(true).itMap(false).genericType(AttributeBasedAccessControlDto.class).fieldType(List.class).fieldName(fieldName).build();
            case "userRoles":
                return ModelGenericInfo.builder().itList(true).itMap(false).genericType(UserRoleDto.class).fieldType(List.class).fieldName(fieldName).build();
            case "extendedUserRoles":
                return ModelGenericInfo.builder().itList(true).itMap(false).genericType(ExtendedUserRoleDto.class).fieldType(List.class).fieldName(fieldName).build();
            case "userMainView":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "lastPasswordChange":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Date.class).fieldType(Date.class).fieldName(fieldName).build();
            // The key keeps the is prefix, so a lookup under the name blocked does not match and
            // falls to the default.
            case "isBlocked":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Boolean.class).fieldType(Boolean.class).fieldName(fieldName).build();
            case "passwordExpiring":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Boolean.class).fieldType(Boolean.class).fieldName(fieldName).build();
            case "routeAccessRights":
                // The field itself is a List, so itList is true and itMap false even though each
                // element is a Map. genericType records only the raw Map class, so nothing here
                // describes the keys or values of the element maps.
                return ModelGenericInfo.builder().itList(true).itMap(false).genericType(Map.class).fieldType(List.class).fieldName(fieldName).build();
            case "accessToken":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            default:
                return ModelGenericInfo.builder().fieldName(fieldName).build();
        }
    }



}
