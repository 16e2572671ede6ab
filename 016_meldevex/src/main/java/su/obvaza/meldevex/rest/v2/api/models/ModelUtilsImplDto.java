package su.obvaza.meldevex.rest.v2.api.models;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;
import su.obvaza.meldevex.common.rest.ModelGenericInfo;
import su.obvaza.meldevex.common.rest.ModelUtils;

/**
 * Holds the helper methods that look up the generic information for fields of
 * several DTO types.
 */
public class ModelUtilsImplDto implements ModelUtils {

    /**
     * Maps a field name of AbnormalQuantityDto to its type description. Matching is exact and
     * case-sensitive, so "Barcode" or "min_quant" fall through to the default branch. A null name
     * is not handled: switching on a null String throws NullPointerException before any case is
     * tested. The same holds for every lookup method in this class.
     */
    private ModelGenericInfo getModelGenericInfoFromAbnormalQuantityDto(String fieldName) {

        switch(fieldName) {
            case "barcode":
                // Each call builds a new ModelGenericInfo through the builder, and nothing is
                // cached between lookups.
                return ModelGenericInfo.builder()
                        .itList(false)
                        .itMap(false)
                        .genericType(String.class)
                        .fieldType(String.class)
                        .fieldName(fieldName)
                        .build();
            // minQuant and maxQuant are described as String, not as a numeric type. A caller
            // reading this info must not expect a BigDecimal or Integer for them.
            case "minQuant":
                return ModelGenericInfo.builder()
                        .itList(false)
                        .itMap(false)
                        .genericType(String.class)
                        .fieldType(String.class)
                        .fieldName(fieldName)
                        .build();
            case "maxQuant":
                return ModelGenericInfo.builder()
                        .itList(false)
                        .itMap(false)
                        .genericType(String.class)
                        .fieldType(String.class)
                        .fieldName(fieldName)
                        .build();
            // Unknown names still get a result, never null and never an exception. Only fieldName
            // is set here. itList, itMap, genericType and fieldType keep whatever the builder
            // leaves when they are not set, so callers must cope with that bare shape. A DTO field
            // renamed without a matching case lands here silently.
            default:
                return ModelGenericInfo.builder().fieldName(fieldName).build();
        }

    }

    /**
     * AccessControlDto has no field cases, so every name gets the bare info from the default
     * branch, whether the DTO has that field or not. Adding a case here is the only way to give
     * one of its fields a type.
     */
    private ModelGenericInfo getModelGenericInfoFromAccessControlDto(String fieldName) {

        switch(fieldName) {
            default:
                return ModelGenericInfo.builder().fieldName(fieldName).build();
        }

    }

    /**
     * Type descriptions for AccountingDockingDto. For a plain field, genericType and fieldType
     * name the same class. For a list, fieldType is List.class, genericType holds the element
     * type, and itList is true. The same rule runs through every method of this class.
     */
    private ModelGenericInfo getModelGenericInfoFromAccountingDockingDto(String fieldName) {

        switch(fieldName) {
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
            case "host":
                return ModelGenericInfo.builder()
                        .itList(false)
                        .itMap(false)
                        .genericType(String.class)
                        .fieldType(String.class)
                        .fieldName(fieldName)
                        .build();
            // Both ports are Integer, while timeout below is Long. If either changes in the DTO,
            // the class here has to change with it, or values read through this info get the wrong
            // boxed type.
            case "portAdmin":
                return ModelGenericInfo.builder()
                        .itList(false)
                        .itMap(false)
                        .genericType(Integer.class)
                        .fieldType(Integer.class)
                        .fieldName(fieldName)
                        .build();
            case "portLogic":
                return ModelGenericInfo.builder()
                        .itList(false)
                        .itMap(false)
                        .genericType(Integer.class)
                        .fieldType(Integer.class)
                        .fieldName(fieldName)
                        .build();
            // Only the Long type of timeout is recorded here; no unit is.
            case "timeout":
                return ModelGenericInfo.builder()
                        .itList(false)
                        .itMap(false)
                        .genericType(Long.class)
                        .fieldType(Long.class)
                        .fieldName(fieldName)
                        .build();
            // Example of the list shape: itList=true, fieldType=List.class and
            // genericType=String.class together describe a List of String.
            case "terminalIds":
                return ModelGenericInfo.builder()
                        .itList(true)
                        .itMap(false)
                        .genericType(String.class)
                        .fieldType(List.class)
                        .fieldName(fieldName)
                        .build();
            // state, and type further down, point at other DTO classes used whole, not as list
            // elements. genericType therefore repeats fieldType, just as for String or Integer.
            case "state":
                return ModelGenericInfo.builder()
                        .itList(false)
                        .itMap(false)
                        .genericType(StateOfConnectionServerDto.class)
                        .fieldType(StateOfConnectionServerDto.class)
                        .fieldName(fieldName)
                        .build();
            // The element type here is AccountingDockingDto itself. Code that walks nested types
            // by following genericType comes back to this same method. Such a walk has to stop on
            // the data it holds, not on the type graph, or it never ends.
            case "alternativeConnections":
                return ModelGenericInfo.builder()
                        .itList(true)
                        .itMap(false)
                        .genericType(AccountingDockingDto.class)
                        .fieldType(List.class)
                        .fieldName(fieldName)
                        .build();
            case "type":
                return ModelGenericInfo.builder()
                        .itList(false)
                        .itMap(false)
                        .genericType(TypeOfAccountingServerDto.class)
                        .fieldType(TypeOfAccountingServerDto.class)
                        .fieldName(fieldName)
                        .build();
            case "connectionStatus":
                return ModelGenericInfo.builder()
                        .itList(false)
                        .itMap(false)
                        .genericType(String.class)
                        .fieldType(String.class)
                        .fieldName(fieldName)
                        .build();
            default:
                return ModelGenericInfo.builder().fieldName(fieldName).build();
        }

    }

    /**
     * Type descriptions for AccountingTerminalIdCreationInfoDto. Identifiers such as cashId,
     * parentId and accountingConnectionId are String and are never treated as numbers here.
     */
    private ModelGenericInfo getModelGenericInfoFromAccountingTerminalIdCreationInfoDto(String fieldName) {

        switch(fieldName) {
            case "id":
                return ModelGenericInfo.builder()
                        .itList(false)
                        .itMap(false)
                        .genericType(String.class)
                        .fieldType(String.class)
                        .fieldName(fieldName)
                        .build();
            case "cashId":
                return ModelGenericInfo.builder()
                        .itList(false)
                        .itMap(false)
                        .genericType(String.class)
                        .fieldType(String.class)
                        .fieldName(fieldName)
                        .build();
            case "cashName":
                return ModelGenericInfo.builder()
                        .itList(false)
                        .itMap(false)
                        .genericType(String.class)
                        .fieldType(String.class)
                        .fieldName(fieldName)
                        .build();
            case "parentId":
                return ModelGenericInfo.builder()
                        .itList(false)
                        .itMap(false)
                        .genericType(String.class)
                        .fieldType(String.class)
                        .fieldName(fieldName)
                        .build();
            case "parentName":
                return ModelGenericInfo.builder()
                        .itList(false)
                        .itMap(false)
                        .genericType(String.class)
                        .fieldType(String.class)
                        .fieldName(fieldName)
                        .build();
            case "accountingConnectionId":
                return ModelGenericInfo.builder()
                        .itList(false)
                        .itMap(false)
                        .genericType(String.class)
                        .fieldType(String.class)
                        .fieldName(fieldName)
                        .build();
            // successCreation is the only field of this DTO that is not String.
            case "successCreation":
                return ModelGenericInfo.builder()
                        .itList(false)
                        .itMap(false)
                        .genericType(Boolean.class)
                        .fieldType(Boolean.class)
                        .fieldName(fieldName)
                        .build();
            case "setupState":
                return ModelGenericInfo.builder()
                        .itList(false)
                        .itMap(false)
                        .genericType(String.class)
                        .fieldType(String.class)
                        .fieldName(fieldName)
                        .build();
            default:
                return ModelGenericInfo.builder().fieldName(fieldName).build();
        }

    }

    /**
     * Type descriptions for ActionPanelDto. The layout fields are all Integer. actionPanelItems is
     * a list with ActionPanelItemDto elements.
     */
    private ModelGenericInfo getModelGenericInfoFromActionPanelDto(String fieldName) {

        switch(fieldName) {
            case "code":
                return ModelGenericInfo.builder()
                        .itList(false)
                        .itMap(false)
                        .genericType(Integer.class)
                        .fieldType(Integer.class)
                        .fieldName(fieldName)
                        .build();
            case "context":
                return ModelGenericInfo.builder()
                        .itList(false)
                        .itMap(false)
                        .genericType(Integer.class)
                        .fieldType(Integer.class)
                        .fieldName(fieldName)
                        .build();
            case "page":
                return ModelGenericInfo.builder()
                        .itList(false)
                        .itMap(false)
                        .genericType(Integer.class)
                        .fieldType(Integer.class)
                        .fieldName(fieldName)
                        .build();
            case "rowCount":
                return ModelGenericInfo.builder()
                        .itList(false)
                        .itMap(false)
                        .genericType(Integer.class)
                        .fieldType(Integer.class)
                        .fieldName(fieldName)
                        .build();
            case "columnCount":
                return ModelGenericInfo.builder()
                        .itList(false)
                        .itMap(false)
                        .genericType(Integer.class)
                        .fieldType(Integer.class)
                        .fieldName(fieldName)
                        .build();
            case "actionPanelItems":
                return ModelGenericInfo.builder()
                        .itList(true)
                        .itMap(false)
                        .genericType(ActionPanelItemDto.class)
                        .fieldType(List.class)
                        .fieldName(fieldName)
                        .build();
            default:
                return ModelGenericInfo.builder().fieldName(fieldName).build();
        }

    }

    /**
     * Type descriptions for ActionPanelItemDto. code here and code in ActionPanelDto share a name
     * but are resolved separately, each by its own method. Both happen to be Integer, but changing
     * one does not change the other.
     */
    private ModelGenericInfo getModelGenericInfoFromActionPanelItemDto(String fieldName) {

        switch(fieldName) {
            case "code":
                return ModelGenericInfo.builder()
                        .itList(false)
                        .itMap(false)
                        .genericType(Integer.class)
                        .fieldType(Integer.class)
                        .fieldName(fieldName)
                        .build();
            case "actionPanelCode":
                return ModelGenericInfo.builder()
                        .itList(false)
                        .itMap(false)
                        .genericType(Integer.class)
                        .fieldType(Integer.class)
                        .fieldName(fieldName)
                        .build();
            case "actionCode":
                return ModelGenericInfo.builder()
                        .itList(false)
                        .itMap(false)
                        .genericType(Integer.class)
                        .fieldType(Integer.class)
                        .fieldName(fieldName)
                        .build();
            case "row":
                return ModelGenericInfo.builder()
                        .itList(false)
                        .itMap(false)
                        .genericType(Integer.class)
                        .fieldType(Integer.class)
                        .fieldName(fieldName)
                        .build();
            case "column":
                return ModelGenericInfo.builder()
                        .itList(false)
                        .itMap(false)
                        .genericType(Integer.class)
                        .fieldType(Integer.class)
                        .fieldName(fieldName)
                        .build();
            case "rowSpan":
                return ModelGenericInfo.builder()
                        .itList(false)
                        .itMap(false)
                        .genericType(Integer.class)
                        .fieldType(Integer.class)
                        .fieldName(fieldName)
                        .build();
            case "columnSpan":
                return ModelGenericInfo.builder()
                        .itList(false)
                        .itMap(false)
                        .genericType(Integer.class)
                        .fieldType(Integer.class)
                        .fieldName(fieldName)
                        .build();
            case "color":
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
            default:
                return ModelGenericInfo.builder().fieldName(fieldName).build();
        }

    }

    /**
     * Type descriptions for ActionParameterDto. parameterValue is String whatever the parameter
     * holds, so any conversion is left to whoever reads the value.
     */
    private ModelGenericInfo getModelGenericInfoFromActionParameterDto(String fieldName) {

        switch(fieldName) {
            case "id":
                return ModelGenericInfo.builder()
                        .itList(false)
                        .itMap(false)
                        .genericType(Integer.class)
                        .fieldType(Integer.class)
                        .fieldName(fieldName)
                        .build();
            case "parameterOrder":
                return ModelGenericInfo.builder()
                        .itList(false)
                        .itMap(false)
                        .genericType(Integer.class)
                        .fieldType(Integer.class)
                        .fieldName(fieldName)
                        .build();
            case "parameterName":
                return ModelGenericInfo.builder()
                        .itList(false)
                        .itMap(false)
                        .genericType(String.class)
                        .fieldType(String.class)
                        .fieldName(fieldName)
                        .build();
            case "parameterValue":
                return ModelGenericInfo.builder()
                        .itList(false)
                        .itMap(false)
                        .genericType(String.class)
                        .fieldType(String.class)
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
            default:
                return ModelGenericInfo.builder().fieldName(fieldName).build();
        }

    }

    /**
     * Type descriptions for AdditionalPricesForPriceTagDto. price here is BigDecimal, while price
     * in AspectValueSetDto is String. The lookup is per DTO, so the same field name never implies
     * the same type.
     */
    private ModelGenericInfo getModelGenericInfoFromAdditionalPricesForPriceTagDto(String fieldName) {

        switch(fieldName) {
            case "index":
                return ModelGenericInfo.builder()
                        .itList(false)
                        .itMap(false)
                        .genericType(Integer.class)
                        .fieldType(Integer.class)
                        .fieldName(fieldName)
                        .build();
            case "price":
                return ModelGenericInfo.builder()
                        .itList(false)
                        .itMap(false)
                        .genericType(BigDecimal.class)
                        .fieldType(BigDecimal.class)
                        .fieldName(fieldName)
                        .build();
            default:
                return ModelGenericInfo.builder().fieldName(fieldName).build();
        }

    }

    /**
     * Type descriptions for AgentDto. Every known field is String, inn and phone included. No
     * field is described as numeric.
     */
    private ModelGenericInfo getModelGenericInfoFromAgentDto(String fieldName) {

        switch(fieldName) {
            case "code":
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
            case "inn":
                return ModelGenericInfo.builder()
                        .itList(false)
                        .itMap(false)
                        .genericType(String.class)
                        .fieldType(String.class)
                        .fieldName(fieldName)
                        .build();
            case "address":
                return ModelGenericInfo.builder()
                        .itList(false)
                        .itMap(false)
                        .genericType(String.class)
                        .fieldType(String.class)
                        .fieldName(fieldName)
                        .build();
            case "phone":
                return ModelGenericInfo.builder()
                        .itList(false)
                        .itMap(false)
                        .genericType(String.class)
                        .fieldType(String.class)
                        .fieldName(fieldName)
                        .build();
            default:
                return ModelGenericInfo.builder().fieldName(fieldName).build();
        }

    }

    /**
     * Type descriptions for AgentTmcDto. categoryId is Integer while categoryCode is String. They
     * are separate fields and are not converted into each other here.
     */
    private ModelGenericInfo getModelGenericInfoFromAgentTmcDto(String fieldName) {

        switch(fieldName) {
            case "categoryId":
                return ModelGenericInfo.builder()
                        .itList(false)
                        .itMap(false)
                        .genericType(Integer.class)
                        .fieldType(Integer.class)
                        .fieldName(fieldName)
                        .build();
            case "agentCode":
                return ModelGenericInfo.builder()
                        .itList(false)
                        .itMap(false)
                        .genericType(String.class)
                        .fieldType(String.class)
                        .fieldName(fieldName)
                        .build();
            case "categoryCode":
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
            default:
                return ModelGenericInfo.builder().fieldName(fieldName).build();
        }

    }

    /**
     * Type descriptions for AgerestrictDto. Names are matched as written here, all lower case, so
     * "alcoholPercent" with a capital P reaches the default branch.
     */
    private ModelGenericInfo getModelGenericInfoFromAgerestrictDto(String fieldName) {

        switch(fieldName) {
            // alcoholpercent is String, while age below is Integer.
            case "alcoholpercent":
                return ModelGenericInfo.builder()
                        .itList(false)
                        .itMap(false)
                        .genericType(String.class)
                        .fieldType(String.class)
                        .fieldName(fieldName)
                        .build();
            case "age":
                return ModelGenericInfo.builder()
                        .itList(false)
                        .itMap(false)
                        .genericType(Integer.class)
                        .fieldType(Integer.class)
                        .fieldName(fieldName)
                        .build();
            default:
                return ModelGenericInfo.builder().fieldName(fieldName).build();
        }

    }

    /**
     * Type descriptions for AspectSchemeDto. aspectValueSet is described as a List with itList
     * true, not as a Set, whatever its name suggests. Its elements are AspectValueSetDto, whose
     * fields come from getModelGenericInfoFromAspectValueSetDto.
     */
    private ModelGenericInfo getModelGenericInfoFromAspectSchemeDto(String fieldName) {

        switch(fieldName) {
            case "aspectSchemeCode":
                return ModelGenericInfo.builder()
                        .itList(false)
                        .itMap(false)
                        .genericType(Integer.class)
                        .fieldType(Integer.class)
                        .fieldName(fieldName)
                        .build();
            case "aspectSchemeName":
                return ModelGenericInfo.builder()
                        .itList(false)
                        .itMap(false)
                        .genericType(String.class)
                        .fieldType(String.class)
                        .fieldName(fieldName)
                        .build();
            case "aspectValueSet":
                return ModelGenericInfo.builder()
                        .itList(true)
                        .itMap(false)
                        .genericType(AspectValueSetDto.class)
                        .fieldType(List.class)
                        .fieldName(fieldName)
                        .build();
            default:
                return ModelGenericInfo.builder().fieldName(fieldName).build();
        }

    }

    /**
     * Type descriptions for AspectValueSetDto. price, packingPrice and remain are String,
     * remainDate is Date, and only id and aspectSchemeCode are Integer.
     */
    private ModelGenericInfo getModelGenericInfoFromAspectValueSetDto(String fieldName) {

        switch(fieldName) {
            case "id":
                return ModelGenericInfo.builder()
                        .itList(false)
                        .itMap(false)
                        .genericType(Integer.class)
                        .fieldType(Integer.class)
                        .fieldName(fieldName)
                        .build();
            case "price":
                return ModelGenericInfo.builder()
                        .itList(false)
                        .itMap(false)
                        .genericType(String.class)
                        .fieldType(String.class)
                        .fieldName(fieldName)
                        .build();
            case "aspectSchemeCode":
                return ModelGenericInfo.builder()
                        .itList(false)
                        .itMap(false)
                        .genericType(Integer.class)
                        .fieldType(Integer.class)
                        .fieldName(fieldName)
                        .build();
            case "packingPrice":
                return ModelGenericInfo.builder()
                        .itList(false)
                        .itMap(false)
                        .genericType(String.class)
                        .fieldType(String.class)
                        .fieldName(fieldName)
                        .build();
            case "remain":
                return ModelGenericInfo.builder()
                        .itList(false)
                        .itMap(false)
                        .genericType(String.class)
                        .fieldType(String.class)
                        .fieldName(fieldName)
                        .build();
            case "remainDate":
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
            case "productSectionCode":
                return ModelGenericInfo.builder()
                        .itList(false)
                        .itMap(false)
                        .genericType(String.class)
                        .fieldType(String.class)
                        .fieldName(fieldName)
                        .build();
            default:
                return ModelGenericInfo.builder().fieldName(fieldName).build();
        }

    }

    /**
     * Type descriptions for AttributeBasedAccessControlDto. Three shapes meet here: plain fields,
     * lists (accessControl and listAccessObject) and one map (attributes).
     */
    private ModelGenericInfo getModelGenericInfoFromAttributeBasedAccessControlDto(String fieldName) {

        switch(fieldName) {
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
            case "info":
                return ModelGenericInfo.builder()
                        .itList(false)
                        .itMap(false)
                        .genericType(String.class)
                        .fieldType(String.class)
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
            // This is the only map field in this class: itMap is true and fieldType is Map.class.
            // genericType is Object.class, the only type given for the map's contents, so nothing
            // narrower can be assumed. No key type is recorded.
            case "attributes":
                return ModelGenericInfo.builder()
                        .itList(false)
                        .itMap(true)
                        .genericType(Object.class)
                        .fieldType(Map.class)
                        .fieldName(fieldName)
                        .build();
            case "typeAccess":
                return ModelGenericInfo.builder()
                        .itList(false)
                        .itMap(false)
                        .genericType(TypeAccessDto.class)
                        .fieldType(TypeAccessDto.class)
                        .fieldName(fieldName)
                        .build();
            // accessControl is a list of AccessControlDto. The lookup for that DTO has no field
            // cases, so walking into these elements yields only bare infos.
            case "accessControl":
                return ModelGenericInfo.builder()
                        .itList(true)
                        .itMap(false)
                        .genericType(AccessControlDto.class)
                        .fieldType(List.class)
                        .fieldName(fieldName)
                        .build();
            case "listAccessObject":
                return ModelGenericInfo.builder()
                        .itList(true)
                        .itMap(false)
                        .genericType(String.class)
                        .fieldType(List.class)
                        .fieldName(fieldName)
                        .build();
            default:
                return ModelGenericInfo.builder().fieldName(fieldName).build();
        }

    }

    /**
     * Type descriptions for AuditDto. The dates are java.util.Date, the lengths and responseStatus
     * are Integer, and the bodies, addresses and identifiers are String.
     */
    private ModelGenericInfo getModelGenericInfoFromAuditDto(String fieldName) {

        switch(fieldName) {
            case "id":
                return ModelGenericInfo.builder()
                        .itList(false)
                        .itMap(false)
                        .genericType(String.class)
                        .fieldType(String.class)
                        .fieldName(fieldName)
                        .build();
            case "requestDate":
                return ModelGenericInfo.builder()
                        .itList(false)
                        .itMap(false)
                        .genericType(Date.class)
                        .fieldType(Date.class)
                        .fieldName(fieldName)
                        .build();
            case "clientAddr":
                return ModelGenericInfo.builder()
                        .itList(false)
                        .itMap(false)
                        .genericType(String.class)
                        .fieldType(String.class)
                        .fieldName(fieldName)
                        .build();
            case "login":
                return ModelGenericInfo.builder()
                        .itList(false)
                        .itMap(false)
                        .genericType(String.class)
                        .fieldType(String.class)
                        .fieldName(fieldName)
                        .build();
            case "sessionId":
                return ModelGenericInfo.builder()
                        .itList(false)
                        .itMap(false)
                        .genericType(String.class)
                        .fieldType(String.class)
                        .fieldName(fieldName)
                        .build();
            case "method":
                return ModelGenericInfo.builder()
                        .itList(false)
                        .itMap(false)
                        .genericType(String.class)
                        .fieldType(String.class)
                        .fieldName(fieldName)
                        .build();
            case "path":
                return ModelGenericInfo.builder()
                        .itList(false)
                        .itMap(false)
                        .genericType(String.class)
                        .fieldType(String.class)
                        .fieldName(fieldName)
                        .build();
            // parameters is typed SimpleMapDto with itMap false. It is described as a single
            // nested object, not as a Map, so any handling keyed on itMap does not apply to it.
            case "parameters":
                return ModelGenericInfo.builder()
                        .itList(false)
                        .itMap(false)
                        .genericType(SimpleMapDto.class)
                        .fieldType(SimpleMapDto.class)
                        .fieldName(fieldName)
                        .build();
            // requestBodyLength and responseBodyLength are Integer. A length above
            // Integer.MAX_VALUE (2147483647) cannot be carried by this field's type.
            case "requestBodyLength":
                return ModelGenericInfo.builder()
                        .itList(false)
                        .itMap(false)
                        .genericType(Integer.class)
                        .fieldType(Integer.class)
                        .fieldName(fieldName)
                        .build();
            case "requestBody":
                return ModelGenericInfo.builder()
                        .itList(false)
                        .itMap(false)
                        .genericType(String.class)
                        .fieldType(String.class)
                        .fieldName(fieldName)
                        .build();
            case "responseDate":
                return ModelGenericInfo.builder()
                        .itList(false)
                        .itMap(false)
                        .genericType(Date.class)
                        .fieldType(Date.class)
                        .fieldName(fieldName)
                        .build();
            case "responseBodyLength":
                return ModelGenericInfo.builder()
                        .itList(false)
                        .itMap(false)
                        .genericType(Integer.class)
                        .fieldType(Integer.class)
                        .fieldName(fieldName)
                        .build();
            case "responseBody":
                return ModelGenericInfo.builder()
                        .itList(false)
                        .itMap(false)
                        .genericType(String.class)
                        .fieldType(String.class)
                        .fieldName(fieldName)
                        .build();
            case "responseStatus":
                return ModelGenericInfo.builder()
                        .itList(false)
                        .itMap(false)
                        .genericType(Integer.class)
                        .fieldType(Integer.class)
                        .fieldName(fieldName)
                        .build();
            // requestAction is the only list field of AuditDto, and its elements are
            // RequestActionDto.
            case "requestAction":
                return ModelGenericInfo.builder()
                        .itList(true)
                        .itMap(false)
                        .genericType(RequestActionDto.class)
                        .fieldType(List.class)
                        .fieldName(fieldName)
                        .build();
            default:
                return ModelGenericInfo.builder().fieldName(fieldName).build();
        }

    }

}
