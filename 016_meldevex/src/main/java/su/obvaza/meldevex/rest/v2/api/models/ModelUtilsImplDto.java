package su.obvaza.meldevex.rest.v2.api.models;

import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import su.obvaza.meldevex.common.rest.BaseImpl;
import su.obvaza.meldevex.common.rest.ModelGenericInfo;
import su.obvaza.meldevex.common.rest.ModelIdInfo;
import su.obvaza.meldevex.common.rest.ModelUtils;

/**
 * Holds the helper methods that look up the generic information for fields of
 * several DTO types.
 */
public class ModelUtilsImplDto implements ModelUtils {

    private final Map<String, BaseImpl<?, ?, ?, ?>> dtoImplRegistry = new ConcurrentHashMap<>();

    @Override
    public void putDtoImplIntoRegistry(String dtoName, BaseImpl<?, ?, ?, ?> dtoImpl) {
        dtoImplRegistry.put(dtoName, dtoImpl);
    }

    @Override
    public BaseImpl getDtoImplFromRegistry(String dtoName) {
        return dtoImplRegistry.get(dtoName);
    }

    /**
     * Runs the lookup getModelGenericInfoFrom&lt;dtoName&gt;. A type without a lookup (String, or a
     * class outside the models) gets the bare info holding only the field name.
     */
    @Override
    public ModelGenericInfo getTypeForCollectionField(String dtoName, String fieldName) {
        try {
            return (ModelGenericInfo) ModelUtilsImplDto.class
                    .getDeclaredMethod("getModelGenericInfoFrom" + dtoName, String.class)
                    .invoke(this, fieldName);
        } catch (NoSuchMethodException e) {
            return ModelGenericInfo.builder().fieldName(fieldName).build();
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new IllegalStateException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The id of a model is its "id" field; a model without one is identified by its single
     * unique field (listUniqueFields, e.g. name for UserRoleDto). Null when neither exists.
     */
    @Override
    public ModelIdInfo getIsIdField(String dtoName) {
        String nameId = "id";
        if (getTypeForCollectionField(dtoName, nameId).getFieldType() == null) {
            try {
                Set<?> uniqueFields = (Set<?>) Class.forName(ModelUtilsImplDto.class.getPackage().getName() + "." + dtoName)
                        .getField("listUniqueFields").get(null);
                if (uniqueFields.size() != 1) {
                    return null;
                }
                nameId = (String) uniqueFields.iterator().next();
            } catch (ReflectiveOperationException e) {
                return null;
            }
        }
        return ModelIdInfo.builder().nameId(nameId).typeId(getTypeForCollectionField(dtoName, nameId).getFieldType()).build();
    }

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

    /**
     * Maps a BarcodesDto field name to its type info. Matching is exact and case-sensitive, so
     * "packagecode" matches but "packageCode" falls through to the default. A null fieldName
     * throws NullPointerException from the String switch before any case is tried.
     */
    private ModelGenericInfo getModelGenericInfoFromBarcodesDto(String fieldName) {
        // This null is never returned: every case and the default assign a fresh instance, so the
        // method always yields a non-null result.
        ModelGenericInfo modelGenericInfo = null;
        // Each name may appear only once per switch, since a duplicate String case label does not
        // compile. Adding a field to the DTO needs a new case here, or the field gets only the
        // bare default info.
        switch (fieldName) {
            case "code": {
                modelGenericInfo = ModelGenericInfo.builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(String.class)
                    .fieldType(String.class)
                    .fieldName(fieldName).build();
                break;
            }
            case "id": {
                modelGenericInfo = ModelGenericInfo.builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(String.class)
                    .fieldType(String.class)
                    .fieldName(fieldName).build();
                break;
            }
            case "name": {
                modelGenericInfo = ModelGenericInfo.builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(String.class)
                    .fieldType(String.class)
                    .fieldName(fieldName).build();
                break;
            }
            // Price and quantity fields of this DTO ("price", "cquant", "quantDefault",
            // "packingPrice", "minPrice", "minRetailPrice") are declared as String, not
            // BigDecimal. Code that uses this info should treat them as text.
            case "price": {
                modelGenericInfo = ModelGenericInfo.builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(String.class)
                    .fieldType(String.class)
                    .fieldName(fieldName).build();
                break;
            }
            case "cquant": {
                modelGenericInfo = ModelGenericInfo.builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(String.class)
                    .fieldType(String.class)
                    .fieldName(fieldName).build();
                break;
            }
            // "measure", "aspectValueSetCode", "packingMeasure" and "tmcType" are the Integer
            // fields of this DTO; the rest of its scalars are String.
            case "measure": {
                modelGenericInfo = ModelGenericInfo.builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(Integer.class)
                    .fieldType(Integer.class)
                    .fieldName(fieldName).build();
                break;
            }
            case "aspectValueSetCode": {
                modelGenericInfo = ModelGenericInfo.builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(Integer.class)
                    .fieldType(Integer.class)
                    .fieldName(fieldName).build();
                break;
            }
            case "quantDefault": {
                modelGenericInfo = ModelGenericInfo.builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(String.class)
                    .fieldType(String.class)
                    .fieldName(fieldName).build();
                break;
            }
            case "packingMeasure": {
                modelGenericInfo = ModelGenericInfo.builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(Integer.class)
                    .fieldType(Integer.class)
                    .fieldName(fieldName).build();
                break;
            }
            case "packingPrice": {
                modelGenericInfo = ModelGenericInfo.builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(String.class)
                    .fieldType(String.class)
                    .fieldName(fieldName).build();
                break;
            }
            case "minPrice": {
                modelGenericInfo = ModelGenericInfo.builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(String.class)
                    .fieldType(String.class)
                    .fieldName(fieldName).build();
                break;
            }
            case "minRetailPrice": {
                modelGenericInfo = ModelGenericInfo.builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(String.class)
                    .fieldType(String.class)
                    .fieldName(fieldName).build();
                break;
            }
            case "customsDeclarationNumber": {
                modelGenericInfo = ModelGenericInfo.builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(String.class)
                    .fieldType(String.class)
                    .fieldName(fieldName).build();
                break;
            }
            case "tmcType": {
                modelGenericInfo = ModelGenericInfo.builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(Integer.class)
                    .fieldType(Integer.class)
                    .fieldName(fieldName).build();
                break;
            }
            // For list fields, fieldType is the raw List and genericType holds the element type.
            // Generic type arguments are erased at runtime, so this entry is the only record that
            // elements of "tprices" are TpriceDto.
            case "tprices": {
                modelGenericInfo = ModelGenericInfo.builder()
                    .itList(true)
                    .itMap(false)
                    .genericType(TpriceDto.class)
                    .fieldType(List.class)
                    .fieldName(fieldName).build();
                break;
            }
            // Same list pattern: the elements of "remainBarcode" are RemainBarcodeDto, while
            // fieldType stays the raw List.
            case "remainBarcode": {
                modelGenericInfo = ModelGenericInfo.builder()
                    .itList(true)
                    .itMap(false)
                    .genericType(RemainBarcodeDto.class)
                    .fieldType(List.class)
                    .fieldName(fieldName).build();
                break;
            }
            case "ntin": {
                modelGenericInfo = ModelGenericInfo.builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(String.class)
                    .fieldType(String.class)
                    .fieldName(fieldName).build();
                break;
            }
            case "packagecode": {
                modelGenericInfo = ModelGenericInfo.builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(String.class)
                    .fieldType(String.class)
                    .fieldName(fieldName).build();
                break;
            }
            // A nested DTO rather than a list, so itList is false and both type slots hold
            // AbnormalQuantityDto.
            case "abnormalQuantity": {
                modelGenericInfo = ModelGenericInfo.builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(AbnormalQuantityDto.class)
                    .fieldType(AbnormalQuantityDto.class)
                    .fieldName(fieldName).build();
                break;
            }
            case "trucode": {
                modelGenericInfo = ModelGenericInfo.builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(String.class)
                    .fieldType(String.class)
                    .fieldName(fieldName).build();
                break;
            }
            // An unknown name still gets a result, carrying only the field name. Callers cannot
            // tell a mistyped name from a field that has no type info, because neither case
            // throws.
            default: {
                modelGenericInfo = ModelGenericInfo.builder().fieldName(fieldName).build();
            }
        }
        // Every call builds a new ModelGenericInfo, and no instance is cached or shared between
        // calls.
        return modelGenericInfo;
    }

    /**
     * Type info for BaseFilterDto. It is also the fallback for BooleanFilterDto, so a change here
     * changes how that DTO resolves its inherited fields.
     */
    private ModelGenericInfo getModelGenericInfoFromBaseFilterDto(String fieldName) {
        ModelGenericInfo modelGenericInfo = null;
        switch (fieldName) {
            // "objectType" is a single FilterObjectTypeDto value, not a list.
            case "objectType": {
                modelGenericInfo = ModelGenericInfo.builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(FilterObjectTypeDto.class)
                    .fieldType(FilterObjectTypeDto.class)
                    .fieldName(fieldName).build();
                break;
            }
            // Names outside this DTO's one known field get the bare field-name-only info.
            default: {
                modelGenericInfo = ModelGenericInfo.builder().fieldName(fieldName).build();
            }
        }
        return modelGenericInfo;
    }

    /**
     * Type info for BaseWorkshiftModelDto. Every "sum…" field is BigDecimal and only the two
     * counters are Integer.
     */
    private ModelGenericInfo getModelGenericInfoFromBaseWorkshiftModelDto(String fieldName) {
        ModelGenericInfo modelGenericInfo = null;
        switch (fieldName) {
            // Money totals are BigDecimal, unlike the String price fields of BarcodesDto, so the
            // two DTOs need different value handling.
            case "sumSale": {
                modelGenericInfo = ModelGenericInfo.builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(BigDecimal.class)
                    .fieldType(BigDecimal.class)
                    .fieldName(fieldName).build();
                break;
            }
            case "sumGain": {
                modelGenericInfo = ModelGenericInfo.builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(BigDecimal.class)
                    .fieldType(BigDecimal.class)
                    .fieldName(fieldName).build();
                break;
            }
            case "sumDrawer": {
                modelGenericInfo = ModelGenericInfo.builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(BigDecimal.class)
                    .fieldType(BigDecimal.class)
                    .fieldName(fieldName).build();
                break;
            }
            case "sumSaleCash": {
                modelGenericInfo = ModelGenericInfo.builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(BigDecimal.class)
                    .fieldType(BigDecimal.class)
                    .fieldName(fieldName).build();
                break;
            }
            case "sumSaleNonCash": {
                modelGenericInfo = ModelGenericInfo.builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(BigDecimal.class)
                    .fieldType(BigDecimal.class)
                    .fieldName(fieldName).build();
                break;
            }
            case "sumSaleOther": {
                modelGenericInfo = ModelGenericInfo.builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(BigDecimal.class)
                    .fieldType(BigDecimal.class)
                    .fieldName(fieldName).build();
                break;
            }
            case "sumGainCash": {
                modelGenericInfo = ModelGenericInfo.builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(BigDecimal.class)
                    .fieldType(BigDecimal.class)
                    .fieldName(fieldName).build();
                break;
            }
            case "sumGainNonCash": {
                modelGenericInfo = ModelGenericInfo.builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(BigDecimal.class)
                    .fieldType(BigDecimal.class)
                    .fieldName(fieldName).build();
                break;
            }
            case "sumRefund": {
                modelGenericInfo = ModelGenericInfo.builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(BigDecimal.class)
                    .fieldType(BigDecimal.class)
                    .fieldName(fieldName).build();
                break;
            }
            case "sumRefundCash": {
                modelGenericInfo = ModelGenericInfo.builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(BigDecimal.class)
                    .fieldType(BigDecimal.class)
                    .fieldName(fieldName).build();
                break;
            }
            case "sumRefundNonCash": {
                modelGenericInfo = ModelGenericInfo.builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(BigDecimal.class)
                    .fieldType(BigDecimal.class)
                    .fieldName(fieldName).build();
                break;
            }
            // "countSale" and "countRefund" are Integer counts. They are the only non-BigDecimal
            // entries in this method.
            case "countSale": {
                modelGenericInfo = ModelGenericInfo.builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(Integer.class)
                    .fieldType(Integer.class)
                    .fieldName(fieldName).build();
                break;
            }
            case "countRefund": {
                modelGenericInfo = ModelGenericInfo.builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(Integer.class)
                    .fieldType(Integer.class)
                    .fieldName(fieldName).build();
                break;
            }
            // A field added to the workshift model without a case here gets no declared type.
            default: {
                modelGenericInfo = ModelGenericInfo.builder().fieldName(fieldName).build();
            }
        }
        return modelGenericInfo;
    }

    /**
     * Type info for BodyDto, which has a single binary field.
     */
    private ModelGenericInfo getModelGenericInfoFromBodyDto(String fieldName) {
        ModelGenericInfo modelGenericInfo = null;
        switch (fieldName) {
            // byte[] is an array, not a List, so itList stays false and both type slots hold
            // byte[].class.
            case "file": {
                modelGenericInfo = ModelGenericInfo.builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(byte[].class)
                    .fieldType(byte[].class)
                    .fieldName(fieldName).build();
                break;
            }
            default: {
                modelGenericInfo = ModelGenericInfo.builder().fieldName(fieldName).build();
            }
        }
        return modelGenericInfo;
    }

    /**
     * Type info for BooleanFilterDto. This is the only method here whose default does not build
     * bare info: it defers to the base filter table.
     */
    private ModelGenericInfo getModelGenericInfoFromBooleanFilterDto(String fieldName) {
        ModelGenericInfo modelGenericInfo = null;
        switch (fieldName) {
            // The two flags are boxed Boolean, so the declared type can hold null as well as true
            // and false.
            case "checked": {
                modelGenericInfo = ModelGenericInfo.builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(Boolean.class)
                    .fieldType(Boolean.class)
                    .fieldName(fieldName).build();
                break;
            }
            case "exclude": {
                modelGenericInfo = ModelGenericInfo.builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(Boolean.class)
                    .fieldType(Boolean.class)
                    .fieldName(fieldName).build();
                break;
            }
            default: {
                // Delegating here lets "objectType" resolve to FilterObjectTypeDto for a
                // BooleanFilterDto too. Any other name still ends in BaseFilterDto's bare default,
                // so the result is never null.
                modelGenericInfo = getModelGenericInfoFromBaseFilterDto(fieldName);
            }
        }
        return modelGenericInfo;
    }

    /**
     * Type info for CaStateDto. All four known fields, including "rootCert" and "rootCRL", are
     * declared as Date.
     */
    private ModelGenericInfo getModelGenericInfoFromCaStateDto(String fieldName) {
        ModelGenericInfo modelGenericInfo = null;
        switch (fieldName) {
            // The field is typed as a Date, so the type info describes a point in time rather than
            // certificate content.
            case "rootCert": {
                modelGenericInfo = ModelGenericInfo.builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(Date.class)
                    .fieldType(Date.class)
                    .fieldName(fieldName).build();
                break;
            }
            case "rootCRL": {
                modelGenericInfo = ModelGenericInfo.builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(Date.class)
                    .fieldType(Date.class)
                    .fieldName(fieldName).build();
                break;
            }
            case "puppet": {
                modelGenericInfo = ModelGenericInfo.builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(Date.class)
                    .fieldType(Date.class)
                    .fieldName(fieldName).build();
                break;
            }
            case "puppetDb": {
                modelGenericInfo = ModelGenericInfo.builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(Date.class)
                    .fieldType(Date.class)
                    .fieldName(fieldName).build();
                break;
            }
            default: {
                modelGenericInfo = ModelGenericInfo.builder().fieldName(fieldName).build();
            }
        }
        return modelGenericInfo;
    }

    /**
     * Type info for CardDto. It mixes String, Integer, BigDecimal, Date and one nested DTO.
     */
    private ModelGenericInfo getModelGenericInfoFromCardDto(String fieldName) {
        ModelGenericInfo modelGenericInfo = null;
        switch (fieldName) {
            // "idcard" is a String while "idcardgroup" is an Integer; the same "idcardgroup" name
            // is an Integer in CardGroupDto too.
            case "idcard": {
                modelGenericInfo = ModelGenericInfo.builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(String.class)
                    .fieldType(String.class)
                    .fieldName(fieldName).build();
                break;
            }
            case "idcardgroup": {
                modelGenericInfo = ModelGenericInfo.builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(Integer.class)
                    .fieldType(Integer.class)
                    .fieldName(fieldName).build();
                break;
            }
            // "client" is a single nested ClientDto, not a list.
            case "client": {
                modelGenericInfo = ModelGenericInfo.builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(ClientDto.class)
                    .fieldType(ClientDto.class)
                    .fieldName(fieldName).build();
                break;
            }
            case "number": {
                modelGenericInfo = ModelGenericInfo.builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(String.class)
                    .fieldType(String.class)
                    .fieldName(fieldName).build();
                break;
            }
            // Validity and multiplicator period bounds ("…beg", "…end") are Date values; the
            // matching amounts are BigDecimal.
            case "validitydatebeg": {
                modelGenericInfo = ModelGenericInfo.builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(Date.class)
                    .fieldType(Date.class)
                    .fieldName(fieldName).build();
                break;
            }
            case "validitydateend": {
                modelGenericInfo = ModelGenericInfo.builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(Date.class)
                    .fieldType(Date.class)
                    .fieldName(fieldName).build();
                break;
            }
            // Monetary and rate values of the card ("cardSum", "lastKnownBonusBalance",
            // "multiplicator", "multiplicatorcurrent", "discountpercent") are all BigDecimal.
            case "cardSum": {
                modelGenericInfo = ModelGenericInfo.builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(BigDecimal.class)
                    .fieldType(BigDecimal.class)
                    .fieldName(fieldName).build();
                break;
            }
            // "blocked", "purchases", "cardstatus" and "options" are Integer, not Boolean, so code
            // using this info handles them as numbers.
            case "blocked": {
                modelGenericInfo = ModelGenericInfo.builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(Integer.class)
                    .fieldType(Integer.class)
                    .fieldName(fieldName).build();
                break;
            }
            case "lastKnownBonusBalance": {
                modelGenericInfo = ModelGenericInfo.builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(BigDecimal.class)
                    .fieldType(BigDecimal.class)
                    .fieldName(fieldName).build();
                break;
            }
            case "lastKnownBonusBalanceDate": {
                modelGenericInfo = ModelGenericInfo.builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(Date.class)
                    .fieldType(Date.class)
                    .fieldName(fieldName).build();
                break;
            }
            case "multiplicator": {
                modelGenericInfo = ModelGenericInfo.builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(BigDecimal.class)
                    .fieldType(BigDecimal.class)
                    .fieldName(fieldName).build();
                break;
            }
            case "multiplicatorbeg": {
                modelGenericInfo = ModelGenericInfo.builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(Date.class)
                    .fieldType(Date.class)
                    .fieldName(fieldName).build();
                break;
            }
            case "multiplicatorend": {
                modelGenericInfo = ModelGenericInfo.builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(Date.class)
                    .fieldType(Date.class)
                    .fieldName(fieldName).build();
                break;
            }
            case "multiplicatorcurrent": {
                modelGenericInfo = ModelGenericInfo.builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(BigDecimal.class)
                    .fieldType(BigDecimal.class)
                    .fieldName(fieldName).build();
                break;
            }
            case "discountpercent": {
                modelGenericInfo = ModelGenericInfo.builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(BigDecimal.class)
                    .fieldType(BigDecimal.class)
                    .fieldName(fieldName).build();
                break;
            }
            // "pincode" is a String, so any leading zeros in it survive a conversion that follows
            // this type.
            case "pincode": {
                modelGenericInfo = ModelGenericInfo.builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(String.class)
                    .fieldType(String.class)
                    .fieldName(fieldName).build();
                break;
            }
            case "purchases": {
                modelGenericInfo = ModelGenericInfo.builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(Integer.class)
                    .fieldType(Integer.class)
                    .fieldName(fieldName).build();
                break;
            }
            case "cardstatus": {
                modelGenericInfo = ModelGenericInfo.builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(Integer.class)
                    .fieldType(Integer.class)
                    .fieldName(fieldName).build();
                break;
            }
            case "shopcode": {
                modelGenericInfo = ModelGenericInfo.builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(String.class)
                    .fieldType(String.class)
                    .fieldName(fieldName).build();
                break;
            }
            // The same name "options" appears in CardGroupDto with the same Integer type. The two
            // entries are independent, and changing one does not change the other.
            case "options": {
                modelGenericInfo = ModelGenericInfo.builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(Integer.class)
                    .fieldType(Integer.class)
                    .fieldName(fieldName).build();
                break;
            }
            // Unknown card fields get field-name-only info.
            default: {
                modelGenericInfo = ModelGenericInfo.builder().fieldName(fieldName).build();
            }
        }
        return modelGenericInfo;
    }

    /**
     * Type info for CardGroupDto. It has only String, Integer and BigDecimal scalars, with no
     * lists or nested DTOs.
     */
    private ModelGenericInfo getModelGenericInfoFromCardGroupDto(String fieldName) {
        ModelGenericInfo modelGenericInfo = null;
        switch (fieldName) {
            case "idcardgroup": {
                modelGenericInfo = ModelGenericInfo.builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(Integer.class)
                    .fieldType(Integer.class)
                    .fieldName(fieldName).build();
                break;
            }
            case "name": {
                modelGenericInfo = ModelGenericInfo.builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(String.class)
                    .fieldType(String.class)
                    .fieldName(fieldName).build();
                break;
            }
            case "text": {
                modelGenericInfo = ModelGenericInfo.builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(String.class)
                    .fieldType(String.class)
                    .fieldName(fieldName).build();
                break;
            }
            case "cardmode": {
                modelGenericInfo = ModelGenericInfo.builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(Integer.class)
                    .fieldType(Integer.class)
                    .fieldName(fieldName).build();
                break;
            }
            // The prefix bounds are String and the length bounds ("lenbeg", "lenend") are Integer,
            // so a change to one pair's type leaves the other pair alone.
            case "prefixbeg": {
                modelGenericInfo = ModelGenericInfo.builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(String.class)
                    .fieldType(String.class)
                    .fieldName(fieldName).build();
                break;
            }
            case "prefixend": {
                modelGenericInfo = ModelGenericInfo.builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(String.class)
                    .fieldType(String.class)
                    .fieldName(fieldName).build();
                break;
            }
            case "lenbeg": {
                modelGenericInfo = ModelGenericInfo.builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(Integer.class)
                    .fieldType(Integer.class)
                    .fieldName(fieldName).build();
                break;
            }
            case "lenend": {
                modelGenericInfo = ModelGenericInfo.builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(Integer.class)
                    .fieldType(Integer.class)
                    .fieldName(fieldName).build();
                break;
            }
            case "regexpattern": {
                modelGenericInfo = ModelGenericInfo.builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(String.class)
                    .fieldType(String.class)
                    .fieldName(fieldName).build();
                break;
            }
            // "inputmask" is an Integer, while "regexpattern", "regexrule" and "pattern" are
            // String.
            case "inputmask": {
                modelGenericInfo = ModelGenericInfo.builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(Integer.class)
                    .fieldType(Integer.class)
                    .fieldName(fieldName).build();
                break;
            }
            case "regexrule": {
                modelGenericInfo = ModelGenericInfo.builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(String.class)
                    .fieldType(String.class)
                    .fieldName(fieldName).build();
                break;
            }
            case "valutCode": {
                modelGenericInfo = ModelGenericInfo.builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(Integer.class)
                    .fieldType(Integer.class)
                    .fieldName(fieldName).build();
                break;
            }
            case "discounttype": {
                modelGenericInfo = ModelGenericInfo.builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(Integer.class)
                    .fieldType(Integer.class)
                    .fieldName(fieldName).build();
                break;
            }
            // "discountvalue" is the only BigDecimal field of the card group; "discounttype"
            // beside it is an Integer.
            case "discountvalue": {
                modelGenericInfo = ModelGenericInfo.builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(BigDecimal.class)
                    .fieldType(BigDecimal.class)
                    .fieldName(fieldName).build();
                break;
            }
            case "pattern": {
                modelGenericInfo = ModelGenericInfo.builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(String.class)
                    .fieldType(String.class)
                    .fieldName(fieldName).build();
                break;
            }
            case "bonususecase": {
                modelGenericInfo = ModelGenericInfo.builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(Integer.class)
                    .fieldType(Integer.class)
                    .fieldName(fieldName).build();
                break;
            }
            case "showinfo": {
                modelGenericInfo = ModelGenericInfo.builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(Integer.class)
                    .fieldType(Integer.class)
                    .fieldName(fieldName).build();
                break;
            }
            // The remaining switches and modes here ("showinfo", "notaddemptycard", "printinfo",
            // "additionalregistration", "options", "searchrule") are all Integer, not Boolean.
            case "notaddemptycard": {
                modelGenericInfo = ModelGenericInfo.builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(Integer.class)
                    .fieldType(Integer.class)
                    .fieldName(fieldName).build();
                break;
            }
            case "printinfo": {
                modelGenericInfo = ModelGenericInfo.builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(Integer.class)
                    .fieldType(Integer.class)
                    .fieldName(fieldName).build();
                break;
            }
            case "additionalregistration": {
                modelGenericInfo = ModelGenericInfo.builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(Integer.class)
                    .fieldType(Integer.class)
                    .fieldName(fieldName).build();
                break;
            }
            case "options": {
                modelGenericInfo = ModelGenericInfo.builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(Integer.class)
                    .fieldType(Integer.class)
                    .fieldName(fieldName).build();
                break;
            }
            case "searchrule": {
                modelGenericInfo = ModelGenericInfo.builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(Integer.class)
                    .fieldType(Integer.class)
                    .fieldName(fieldName).build();
                break;
            }
            // Unknown card group fields get field-name-only info.
            default: {
                modelGenericInfo = ModelGenericInfo.builder().fieldName(fieldName).build();
            }
        }
        return modelGenericInfo;
    }

    /**
     * Type info for CashBookDto. Its "id" is an Integer, unlike the String "id" in BarcodesDto.
     */
    private ModelGenericInfo getModelGenericInfoFromCashBookDto(String fieldName) {
        ModelGenericInfo modelGenericInfo = null;
        switch (fieldName) {
            case "id": {
                modelGenericInfo = ModelGenericInfo.builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(Integer.class)
                    .fieldType(Integer.class)
                    .fieldName(fieldName).build();
                break;
            }
            // The creation, start and end stamps are Date, while the matching user fields are
            // String.
            case "dateCreate": {
                modelGenericInfo = ModelGenericInfo.builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(Date.class)
                    .fieldType(Date.class)
                    .fieldName(fieldName).build();
                break;
            }
            case "csUser": {
                modelGenericInfo = ModelGenericInfo.builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(String.class)
                    .fieldType(String.class)
                    .fieldName(fieldName).build();
                break;
            }
            case "dateStart": {
                modelGenericInfo = ModelGenericInfo.builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(Date.class)
                    .fieldType(Date.class)
                    .fieldName(fieldName).build();
                break;
            }
            case "dateEnd": {
                modelGenericInfo = ModelGenericInfo.builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(Date.class)
                    .fieldType(Date.class)
                    .fieldName(fieldName).build();
                break;
            }
            case "csUserEnd": {
                modelGenericInfo = ModelGenericInfo.builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(String.class)
                    .fieldType(String.class)
                    .fieldName(fieldName).build();
                break;
            }
            // "pkoNum", "rkoNum" and "pageNum" are Integer counters or numbers.
            case "pkoNum": {
                modelGenericInfo = ModelGenericInfo.builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(Integer.class)
                    .fieldType(Integer.class)
                    .fieldName(fieldName).build();
                break;
            }
            case "rkoNum": {
                modelGenericInfo = ModelGenericInfo.builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(Integer.class)
                    .fieldType(Integer.class)
                    .fieldName(fieldName).build();
                break;
            }
            // "status" is a nested CashBookStatusDto. That DTO has no known fields of its own in
            // its table below.
            case "status": {
                modelGenericInfo = ModelGenericInfo.builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(CashBookStatusDto.class)
                    .fieldType(CashBookStatusDto.class)
                    .fieldName(fieldName).build();
                break;
            }
            // "storeId" and "shopCode" are String, so any leading zeros in their values survive a
            // conversion that follows this type.
            case "storeId": {
                modelGenericInfo = ModelGenericInfo.builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(String.class)
                    .fieldType(String.class)
                    .fieldName(fieldName).build();
                break;
            }
            case "shopCode": {
                modelGenericInfo = ModelGenericInfo.builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(String.class)
                    .fieldType(String.class)
                    .fieldName(fieldName).build();
                break;
            }
            case "pageNum": {
                modelGenericInfo = ModelGenericInfo.builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(Integer.class)
                    .fieldType(Integer.class)
                    .fieldName(fieldName).build();
                break;
            }
            // Unknown cash book fields get field-name-only info.
            default: {
                modelGenericInfo = ModelGenericInfo.builder().fieldName(fieldName).build();
            }
        }
        return modelGenericInfo;
    }

    /**
     * Type info for CashBookStatusDto. It has no named cases, so every field name, including any
     * name, resolves to field-name-only info.
     */
    private ModelGenericInfo getModelGenericInfoFromCashBookStatusDto(String fieldName) {
        ModelGenericInfo modelGenericInfo = null;
        switch (fieldName) {
            // The only branch, so the result for this DTO depends only on the name passed in.
            default: {
                modelGenericInfo = ModelGenericInfo.builder().fieldName(fieldName).build();
            }
        }
        return modelGenericInfo;
    }

    /**
     * Type info for CashCodeDto, whose only known field is a String.
     */
    private ModelGenericInfo getModelGenericInfoFromCashCodeDto(String fieldName) {
        ModelGenericInfo modelGenericInfo = null;
        switch (fieldName) {
            case "cashCode": {
                modelGenericInfo = ModelGenericInfo.builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(String.class)
                    .fieldType(String.class)
                    .fieldName(fieldName).build();
                break;
            }
            // Any name other than "cashCode" gets field-name-only info.
            default: {
                modelGenericInfo = ModelGenericInfo.builder().fieldName(fieldName).build();
            }
        }
        return modelGenericInfo;
    }

    /**
     * Every known option is a Boolean wrapper, not a primitive, so the metadata reports
     * Boolean.class. Names match exactly and are case-sensitive. A null fieldName makes the String
     * switch throw NullPointerException; this holds for every lookup here.
     */
    private ModelGenericInfo getModelGenericInfoFromCashConfigOptionsDto(String fieldName) {
        switch (fieldName) {
            case "dict":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Boolean.class).fieldType(Boolean.class).fieldName(fieldName).build();
            case "queue":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Boolean.class).fieldType(Boolean.class).fieldName(fieldName).build();
            case "logs":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Boolean.class).fieldType(Boolean.class).fieldName(fieldName).build();
            case "pkg":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Boolean.class).fieldType(Boolean.class).fieldName(fieldName).build();
            case "indiv":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Boolean.class).fieldType(Boolean.class).fieldName(fieldName).build();
            case "shared":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Boolean.class).fieldType(Boolean.class).fieldName(fieldName).build();
            case "exchanger":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Boolean.class).fieldType(Boolean.class).fieldName(fieldName).build();
            case "sync":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Boolean.class).fieldType(Boolean.class).fieldName(fieldName).build();
            case "net":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Boolean.class).fieldType(Boolean.class).fieldName(fieldName).build();
            case "pkgsrc":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Boolean.class).fieldType(Boolean.class).fieldName(fieldName).build();
            case "reports":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Boolean.class).fieldType(Boolean.class).fieldName(fieldName).build();
            case "scoConf":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Boolean.class).fieldType(Boolean.class).fieldName(fieldName).build();
            case "scoLic":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Boolean.class).fieldType(Boolean.class).fieldName(fieldName).build();
            // An unknown name still yields an object, not null. Only fieldName is set; the
            // list/map flags and both types are left at whatever the builder defaults to.
            default:
                return ModelGenericInfo.builder().fieldName(fieldName).build();
        }
    }

    /**
     * "options" and "sshProperties" are nested DTOs, not scalars. Their metadata names the DTO
     * class as both the field type and the generic type, so a caller can descend into them.
     */
    private ModelGenericInfo getModelGenericInfoFromCashConfigPropertiesDto(String fieldName) {
        switch (fieldName) {
            case "cashId":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "meldeVexHost":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "options":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(CashConfigOptionsDto.class).fieldType(CashConfigOptionsDto.class).fieldName(fieldName).build();
            case "sshProperties":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(SshPropertyConnectDto.class).fieldType(SshPropertyConnectDto.class).fieldName(fieldName).build();
            default:
                return ModelGenericInfo.builder().fieldName(fieldName).build();
        }
    }

    /**
     * Lists the fields of CashDocumentDto. Money is BigDecimal and timestamps are java.util.Date.
     * All numeric ids are Integer.
     */
    private ModelGenericInfo getModelGenericInfoFromCashDocumentDto(String fieldName) {
        switch (fieldName) {
            case "id":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
            case "operationDayId":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
            case "operationDayShiftId":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
            case "documentReasonId":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
            case "encashmentId":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
            case "docNum":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
            case "dateCreate":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Date.class).fieldType(Date.class).fieldName(fieldName).build();
            case "sum":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(BigDecimal.class).fieldType(BigDecimal.class).fieldName(fieldName).build();
            case "status":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
            case "cashcode":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "csUser":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "destination":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "account":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
            case "comment":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "userCode":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            default:
                return ModelGenericInfo.builder().fieldName(fieldName).build();
        }
    }

    /**
     * Covers a subset of CashDocumentDto's names (no operationDayShiftId, encashmentId, docNum or
     * userCode). Those names fall to the default here. A change to one document DTO's fields has
     * to be repeated in the other method by hand.
     */
    private ModelGenericInfo getModelGenericInfoFromCashDocumentEditDto(String fieldName) {
        switch (fieldName) {
            case "id":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
            case "operationDayId":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
            case "documentReasonId":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
            case "dateCreate":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Date.class).fieldType(Date.class).fieldName(fieldName).build();
            case "sum":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(BigDecimal.class).fieldType(BigDecimal.class).fieldName(fieldName).build();
            case "status":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
            case "cashcode":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "csUser":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "destination":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "account":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
            case "comment":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            default:
                return ModelGenericInfo.builder().fieldName(fieldName).build();
        }
    }

    /**
     * Only the fields declared for CashDto are listed here. Any other name is passed on to the
     * ConfigurableEndpointDto lookup instead of getting the bare default.
     */
    private ModelGenericInfo getModelGenericInfoFromCashDto(String fieldName) {
        switch (fieldName) {
            case "ip":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "terminalId":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            // For a list field, fieldType is List.class and genericType carries the element class.
            // For example, saleExchangeTypes gives itList=true, fieldType List, genericType
            // ExchangeTypeDto.
            case "saleExchangeTypes":
                return ModelGenericInfo.builder().itList(true).itMap(false).genericType(ExchangeTypeDto.class).fieldType(List.class).fieldName(fieldName).build();
            case "saleLastLoadStatus":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(ExchangeStatusDto.class).fieldType(ExchangeStatusDto.class).fieldName(fieldName).build();
            case "saleLastLoadDate":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Date.class).fieldType(Date.class).fieldName(fieldName).build();
            case "lastDocumentDate":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Date.class).fieldType(Date.class).fieldName(fieldName).build();
            case "lastShiftEndDate":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Date.class).fieldType(Date.class).fieldName(fieldName).build();
            case "hardwareId":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "passwordVNC":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "passwordSSH":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "type":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(CashTypeDto.class).fieldType(CashTypeDto.class).fieldName(fieldName).build();
            // Whatever the ConfigurableEndpointDto lookup returns, including its own default for
            // unknown names, becomes the answer for CashDto.
            default:
                return getModelGenericInfoFromConfigurableEndpointDto(fieldName);
        }
    }

    /**
     * puppetServerPort is an Integer wrapper, so the metadata allows a null port. shiftTimeBeg and
     * shiftTimeEnd are Dates.
     */
    private ModelGenericInfo getModelGenericInfoFromCashInitializationInfoDto(String fieldName) {
        switch (fieldName) {
            case "puppetServerIp":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "puppetServerPort":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
            case "cashId":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "shiftNum":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
            case "checkNum":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
            case "shiftTimeBeg":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Date.class).fieldType(Date.class).fieldName(fieldName).build();
            case "shiftTimeEnd":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Date.class).fieldType(Date.class).fieldName(fieldName).build();
            default:
                return ModelGenericInfo.builder().fieldName(fieldName).build();
        }
    }

    /**
     * All four request fields are plain Strings; none is a list, a map or a nested DTO.
     */
    private ModelGenericInfo getModelGenericInfoFromCashInitializationRequestDto(String fieldName) {
        switch (fieldName) {
            case "shopCode":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "cashCode":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "clusterId":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "hardwareId":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            default:
                return ModelGenericInfo.builder().fieldName(fieldName).build();
        }
    }

    /**
     * initializeInfo nests CashInitializationInfoDto. Its own fields resolve through
     * getModelGenericInfoFromCashInitializationInfoDto.
     */
    private ModelGenericInfo getModelGenericInfoFromCashInitializationResponseDto(String fieldName) {
        switch (fieldName) {
            case "code":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
            case "message":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "initializeInfo":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(CashInitializationInfoDto.class).fieldType(CashInitializationInfoDto.class).fieldName(fieldName).build();
            default:
                return ModelGenericInfo.builder().fieldName(fieldName).build();
        }
    }

    /**
     * The three mode/state fields are DTO types. The remaining identifiers and hostnames are
     * Strings.
     */
    private ModelGenericInfo getModelGenericInfoFromMeldeVexModeDto(String fieldName) {
        switch (fieldName) {
            case "clusterMode":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(ClusterModeDto.class).fieldType(ClusterModeDto.class).fieldName(fieldName).build();
            case "hierarchyMode":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(HierarchyModeDto.class).fieldType(HierarchyModeDto.class).fieldName(fieldName).build();
            case "middleServerState":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(MiddleServerStateDto.class).fieldType(MiddleServerStateDto.class).fieldName(fieldName).build();
            case "meldevexName":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "meldevexId":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "centralMeldevexId":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "stateDescription":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "csNetHostname":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "centralServerNetHostname":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            default:
                return ModelGenericInfo.builder().fieldName(fieldName).build();
        }
    }

    /**
     * Names not listed here are passed on to the BaseWorkshiftModelDto lookup instead of the bare
     * default.
     */
    private ModelGenericInfo getModelGenericInfoFromCashStateDto(String fieldName) {
        switch (fieldName) {
            case "id":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "cashId":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            // The list element is the raw Map class. The metadata marks the elements as maps but
            // records no key or value types, and itMap stays false because the field itself is a
            // List.
            case "errors":
                return ModelGenericInfo.builder().itList(true).itMap(false).genericType(Map.class).fieldType(List.class).fieldName(fieldName).build();
            case "closedDate":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Date.class).fieldType(Date.class).fieldName(fieldName).build();
            // Same list pattern as saleExchangeTypes: fieldType List, genericType WorkshiftDto.
            case "workshiftStates":
                return ModelGenericInfo.builder().itList(true).itMap(false).genericType(WorkshiftDto.class).fieldType(List.class).fieldName(fieldName).build();
            default:
                return getModelGenericInfoFromBaseWorkshiftModelDto(fieldName);
        }
    }

    /**
     * CashTypeDto declares no resolvable fields, so every name, known or not, gets the name-only
     * default.
     */
    private ModelGenericInfo getModelGenericInfoFromCashTypeDto(String fieldName) {
        switch (fieldName) {
            default:
                return ModelGenericInfo.builder().fieldName(fieldName).build();
        }
    }

    /**
     * workshiftId is the only numeric field; store, cash and user codes are Strings.
     */
    private ModelGenericInfo getModelGenericInfoFromCashierDto(String fieldName) {
        switch (fieldName) {
            case "workshiftId":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
            case "storeId":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "cashCode":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "userCode":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "userName":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            default:
                return ModelGenericInfo.builder().fieldName(fieldName).build();
        }
    }

    /**
     * cashierResponseId is the one Long in this file; questionId stays Integer. Values above
     * Integer range fit only the first.
     */
    private ModelGenericInfo getModelGenericInfoFromCashierResponseDto(String fieldName) {
        switch (fieldName) {
            case "cashierResponseId":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Long.class).fieldType(Long.class).fieldName(fieldName).build();
            case "questionId":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
            case "answer":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "answerDate":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Date.class).fieldType(Date.class).fieldName(fieldName).build();
            default:
                return ModelGenericInfo.builder().fieldName(fieldName).build();
        }
    }

    /**
     * alcoholPercent is typed as String, not a number, so it is described as text. age and
     * egaisType are Integer.
     */
    private ModelGenericInfo getModelGenericInfoFromCatalogAttributeDto(String fieldName) {
        switch (fieldName) {
            case "catalogId":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
            case "alcoholPercent":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "attribute":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "age":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
            case "egaisType":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
            default:
                return ModelGenericInfo.builder().fieldName(fieldName).build();
        }
    }

    /**
     * Keys here are all lower case ("catalogid", "catalogname"), unlike "catalogId" in the
     * attribute and restrict DTOs. Because matching is exact, "catalogId" sent to this method
     * falls to the default.
     */
    private ModelGenericInfo getModelGenericInfoFromCatalogDto(String fieldName) {
        switch (fieldName) {
            case "catalogid":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
            case "catalogname":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "image":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "type":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
            default:
                return ModelGenericInfo.builder().fieldName(fieldName).build();
        }
    }

    /**
     * Every CatalogRestrictDto field listed is an Integer id or code.
     */
    private ModelGenericInfo getModelGenericInfoFromCatalogRestrictDto(String fieldName) {
        switch (fieldName) {
            case "id":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
            case "restrictId":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
            case "catalogId":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
            case "deptCode":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
            default:
                return ModelGenericInfo.builder().fieldName(fieldName).build();
        }
    }

/**
 * A null fieldName makes the String switch throw NullPointerException before any case is tried, so
 * no method here returns for null.
 */
private ModelGenericInfo getModelGenericInfoFromCategoryDto(String fieldName) {
 switch (fieldName) {
            
            case "dictExchangeTypes":
                return ModelGenericInfo.builder().itList(true).itMap(false).genericType(ExchangeTypeDto.class).fieldType(List.class).fieldName(fieldName).build();
                
        }
        // Names not matched above are resolved by the TreeObjectDto method. A case added here
        // therefore takes precedence over the same name there.
        return getModelGenericInfoFromTreeObjectDto(fieldName);

}

/**
 * There is no fallback to another DTO method, so any name other than status and count gets the
 * bare result.
 */
private ModelGenericInfo getModelGenericInfoFromChartElementWithExchangeStatusDto(String fieldName) {
 switch (fieldName) {
            
            case "status":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
                
            case "count":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
                
        }
        
        // For an unknown name only fieldName is set, and itList, itMap and both types are left
        // unset on the builder. No case here matches differently from a name that doesn't exist.
        return ModelGenericInfo.builder().fieldName(fieldName).build();

}

/**
 * Names are all lower case and must match exactly. "idclient" here does not match "idClient",
 * which DeptDto uses for its own field.
 */
private ModelGenericInfo getModelGenericInfoFromClientDto(String fieldName) {
 switch (fieldName) {
            
            case "idclient":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
                
            case "name":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
                
            case "lastname":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
                
            case "patronymic":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
                
            case "text":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
                
            case "sex":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
                
            case "birthday":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Date.class).fieldType(Date.class).fieldName(fieldName).build();
                
            case "specialdate1":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Date.class).fieldType(Date.class).fieldName(fieldName).build();
                
            case "specialdate2":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Date.class).fieldType(Date.class).fieldName(fieldName).build();
                
            case "specialdate3":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Date.class).fieldType(Date.class).fieldName(fieldName).build();
                
            case "specialdate1name":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
                
            case "specialdate2name":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
                
            case "specialdate3name":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
                
            case "zipcode":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
                
            case "address":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
                
            case "email":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
                
            case "webpage":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
                
            case "phonenumber":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
                
            case "inn":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
                
            case "document":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
                
            case "okpo":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
                
            case "okpd":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
                
            case "occupation":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
                
            case "childrencount":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
                
            case "extendedoptions":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
                
            case "codeword":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
                
            case "userid":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
                
            case "organizationcode":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
                
            case "subscriptionadj":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
                
            case "options":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
                
            case "communications":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
                
            // This is the only collection in ClientDto. Each element is described as a CardDto,
            // and all other ClientDto fields are scalars.
            case "cards":
                return ModelGenericInfo.builder().itList(true).itMap(false).genericType(CardDto.class).fieldType(List.class).fieldName(fieldName).build();
                
        }
        
        return ModelGenericInfo.builder().fieldName(fieldName).build();

}

/**
 * There is no fallback to another DTO method. Only the three names below carry type information.
 */
private ModelGenericInfo getModelGenericInfoFromCloseShiftResultDto(String fieldName) {
 switch (fieldName) {
            
            // Described as String, not Date, so it is treated as text like the other String
            // fields.
            case "closedatetime":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
                
            case "context":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
                
            // Each list element is described as a raw Map. The key and value types inside each
            // error entry are not described here.
            case "errors":
                return ModelGenericInfo.builder().itList(true).itMap(false).genericType(Map.class).fieldType(List.class).fieldName(fieldName).build();
                
        }
        
        return ModelGenericInfo.builder().fieldName(fieldName).build();

}

private ModelGenericInfo getModelGenericInfoFromClusterDto(String fieldName) {
 switch (fieldName) {
            
            case "id":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
                
            case "name":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
                
            case "externalHostHttp":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
                
            // The port is Integer while the host is String. puppetServerPort below follows the
            // same pattern.
            case "externalPortHttp":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
                
            case "unloadElements":
                // The only list in ClusterDto, with each element described as UnloadElementDto.
                return ModelGenericInfo.builder().itList(true).itMap(false).genericType(UnloadElementDto.class).fieldType(List.class).fieldName(fieldName).build();
                
            case "puppetServerIp":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
                
            case "puppetServerPort":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
                
        }
        
        return ModelGenericInfo.builder().fieldName(fieldName).build();

}

/**
 * The switch has no cases, so every name, whatever it is, gets the bare result built below with
 * only fieldName set.
 */
private ModelGenericInfo getModelGenericInfoFromClusterModeDto(String fieldName) {
 switch (fieldName) {
            
        }
        
        return ModelGenericInfo.builder().fieldName(fieldName).build();

}

private ModelGenericInfo getModelGenericInfoFromCmActionDto(String fieldName) {
 switch (fieldName) {
            
            case "cmActionCode":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
                
            case "cmActionName":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
                
            case "logMode":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
                
            case "notShowInServiceMenu":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
                
            case "commandCode":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
                
            case "actionParameter":
                // Despite the singular name, this is a List, and each element is described as
                // ActionParameterDto.
                return ModelGenericInfo.builder().itList(true).itMap(false).genericType(ActionParameterDto.class).fieldType(List.class).fieldName(fieldName).build();
                
        }
        
        return ModelGenericInfo.builder().fieldName(fieldName).build();

}

private ModelGenericInfo getModelGenericInfoFromCmEventDto(String fieldName) {
 switch (fieldName) {
            
            case "eventName":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
                
            case "eventDescription":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
                
            case "macroCode":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
                
        }
        
        return ModelGenericInfo.builder().fieldName(fieldName).build();

}

private ModelGenericInfo getModelGenericInfoFromCollectionSizeFilterDto(String fieldName) {
 switch (fieldName) {
            
            case "compareOperation":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
                
            case "size":
                // Long rather than Integer, so size values are described with the wider type.
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Long.class).fieldType(Long.class).fieldName(fieldName).build();
                
        }
        // Names other than compareOperation and size are resolved by the BaseFilterDto method. A
        // name listed here is answered first.
        return getModelGenericInfoFromBaseFilterDto(fieldName);

}

private ModelGenericInfo getModelGenericInfoFromCommandOperationDto(String fieldName) {
 switch (fieldName) {
            
            case "id":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
                
            case "commandName":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
                
            case "description":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
                
            case "logmode":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
                
        }
        
        return ModelGenericInfo.builder().fieldName(fieldName).build();

}

/**
 * Both fields are plain Object values and itMap stays false. The object itself is not described as
 * a Map, only its two members are.
 */
private ModelGenericInfo getModelGenericInfoFromComplexMapObjectDto(String fieldName) {
 switch (fieldName) {
            
            case "key":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Object.class).fieldType(Object.class).fieldName(fieldName).build();
                
            case "value":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Object.class).fieldType(Object.class).fieldName(fieldName).build();
                
        }
        
        return ModelGenericInfo.builder().fieldName(fieldName).build();

}

/**
 * The switch has no cases, so every name falls through to the bare result with only fieldName set.
 */
private ModelGenericInfo getModelGenericInfoFromConfigCashTimeRangeDto(String fieldName) {
 switch (fieldName) {
            
        }
        
        return ModelGenericInfo.builder().fieldName(fieldName).build();

}

/**
 * Unmatched names go to the PuppetObjectDto method, as in ConfigTagsGroupDto.
 * isNewPuppetClassAvailable is declared in both methods, so each answers it locally.
 */
private ModelGenericInfo getModelGenericInfoFromConfigTagDto(String fieldName) {
 switch (fieldName) {
            
            case "puppetClassId":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
                
            case "params":
                // itMap is true and genericType is Object, so the entry values are not narrowed to
                // any specific class.
                return ModelGenericInfo.builder().itList(false).itMap(true).genericType(Object.class).fieldType(Map.class).fieldName(fieldName).build();
                
            case "isNewPuppetClassAvailable":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Boolean.class).fieldType(Boolean.class).fieldName(fieldName).build();
                
            case "configGroups":
                // A list whose elements are String values, not ConfigTagDto objects.
                return ModelGenericInfo.builder().itList(true).itMap(false).genericType(String.class).fieldType(List.class).fieldName(fieldName).build();
                
        }
        return getModelGenericInfoFromPuppetObjectDto(fieldName);

}

/**
 * Unmatched names go to the PuppetObjectDto method. globalParams is described the same way as
 * params in ConfigTagDto, a Map with Object as genericType.
 */
private ModelGenericInfo getModelGenericInfoFromConfigTagsGroupDto(String fieldName) {
 switch (fieldName) {
            
            case "globalParams":
                return ModelGenericInfo.builder().itList(false).itMap(true).genericType(Object.class).fieldType(Map.class).fieldName(fieldName).build();
                
            case "configTagIds":
                // A list whose elements are String values.
                return ModelGenericInfo.builder().itList(true).itMap(false).genericType(String.class).fieldType(List.class).fieldName(fieldName).build();
                
            case "versionDistr":
                // Long, not Integer, unlike the numeric fields in most other DTOs here.
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Long.class).fieldType(Long.class).fieldName(fieldName).build();
                
            case "isNewPuppetClassAvailable":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Boolean.class).fieldType(Boolean.class).fieldName(fieldName).build();
                
        }
        return getModelGenericInfoFromPuppetObjectDto(fieldName);

}

/**
 * The first three cases are single nested objects, so itList is false and genericType equals
 * fieldType. Names not listed are resolved by the EndpointDto method.
 */
private ModelGenericInfo getModelGenericInfoFromConfigurableEndpointDto(String fieldName) {
 switch (fieldName) {
            
            case "configTagsGroup":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(ConfigTagsGroupDto.class).fieldType(ConfigTagsGroupDto.class).fieldName(fieldName).build();
                
            case "environmentId":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
                
            case "puppetReportStatus":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(PuppetReportStatusDto.class).fieldType(PuppetReportStatusDto.class).fieldName(fieldName).build();
                
            case "puppetReportActualStatus":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(PuppetReportActualStatusDto.class).fieldType(PuppetReportActualStatusDto.class).fieldName(fieldName).build();
                
            case "puppetReportLastDateGoodChanged":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Date.class).fieldType(Date.class).fieldName(fieldName).build();
                
        }
        return getModelGenericInfoFromEndpointDto(fieldName);

}

/**
 * There is no fallback to another DTO method, and unmatched names get the bare result.
 */
private ModelGenericInfo getModelGenericInfoFromConnectionStatusDto(String fieldName) {
 switch (fieldName) {
            
            case "updateDate":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Date.class).fieldType(Date.class).fieldName(fieldName).build();
                
            case "timeout":
                // Long, unlike the Integer numeric fields elsewhere in this class.
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Long.class).fieldType(Long.class).fieldName(fieldName).build();
                
            case "status":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
                
        }
        
        return ModelGenericInfo.builder().fieldName(fieldName).build();

}

private ModelGenericInfo getModelGenericInfoFromConsultantDto(String fieldName) {
 switch (fieldName) {
            
            case "code":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
                
            case "password":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
                
            case "name":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
                
        }
        
        return ModelGenericInfo.builder().fieldName(fieldName).build();

}

private ModelGenericInfo getModelGenericInfoFromCountryDto(String fieldName) {
 switch (fieldName) {
            
            // Integer here, while ConsultantDto describes its "code" as String. Each DTO method
            // resolves the same name independently.
            case "code":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
                
            case "name":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
                
        }
        
        return ModelGenericInfo.builder().fieldName(fieldName).build();

}

private ModelGenericInfo getModelGenericInfoFromDateFilterDto(String fieldName) {
 switch (fieldName) {
            
            case "from":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Date.class).fieldType(Date.class).fieldName(fieldName).build();
                
            case "to":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Date.class).fieldType(Date.class).fieldName(fieldName).build();
                
            case "exclude":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Boolean.class).fieldType(Boolean.class).fieldName(fieldName).build();
                
            case "excludeEmpty":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Boolean.class).fieldType(Boolean.class).fieldName(fieldName).build();
                
        }
        // Names other than from, to, exclude and excludeEmpty are resolved by the BaseFilterDto
        // method, the same fallback the collection size filter uses.
        return getModelGenericInfoFromBaseFilterDto(fieldName);

}

private ModelGenericInfo getModelGenericInfoFromDeptDto(String fieldName) {
 switch (fieldName) {
            
            // Integer here, the same as CountryDto and unlike ConsultantDto. The result depends on
            // which DTO method is called, not on the name alone.
            case "code":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
                
            case "name":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
                
            case "idClient":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
                
            case "documentPrefix":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
                
            case "merchantId":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
                
        }
        
        return ModelGenericInfo.builder().fieldName(fieldName).build();

}

private ModelGenericInfo getModelGenericInfoFromDiagnosticInfoDto(String fieldName) {
 switch (fieldName) {
            
            case "shopId":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
                
            case "exchangerLog":
                // exchangerLog and nesLog are both lists whose elements are String values.
                return ModelGenericInfo.builder().itList(true).itMap(false).genericType(String.class).fieldType(List.class).fieldName(fieldName).build();
                
            case "nesLog":
                return ModelGenericInfo.builder().itList(true).itMap(false).genericType(String.class).fieldType(List.class).fieldName(fieldName).build();
                
        }
        
        return ModelGenericInfo.builder().fieldName(fieldName).build();

}

/**
 * The switch has no cases, so every name falls through to the bare result with only fieldName set.
 */
private ModelGenericInfo getModelGenericInfoFromDiagnosticTypeDto(String fieldName) {
 switch (fieldName) {
            
        }
        
        return ModelGenericInfo.builder().fieldName(fieldName).build();

}

private ModelGenericInfo getModelGenericInfoFromDictBackOfficeDto(String fieldName) {
 switch (fieldName) {
            
            case "format":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
                
        }
        // Only "format" is answered here. Every other name, including an unknown one, is resolved
        // by the DictStateDto method.
        return getModelGenericInfoFromDictStateDto(fieldName);

}

    /**
     * Field lookup for DictCSLoadDto. Here dictTypes and tables are Lists of String, and
     * generateUnload is a Boolean.
     */
    private ModelGenericInfo getModelGenericInfoFromDictCSLoadDto(String fieldName) {

        switch (fieldName) {

            case "unloadElement":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();

            case "dictTypes":
                return ModelGenericInfo.builder().itList(true).itMap(false).genericType(String.class).fieldType(List.class).fieldName(fieldName).build();

            case "tables":
                return ModelGenericInfo.builder().itList(true).itMap(false).genericType(String.class).fieldType(List.class).fieldName(fieldName).build();

            case "generateUnload":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Boolean.class).fieldType(Boolean.class).fieldName(fieldName).build();

            // Names not declared here go to the DictStateDto lookup, so shared fields such as id,
            // time and status resolve there. A case added here for one of those names takes
            // precedence over the shared one.
            default:
                return getModelGenericInfoFromDictStateDto(fieldName);
        }
    }

    /**
     * Field lookup for DictCashLoadDto. All five of its own fields are plain Strings, generateId
     * included. Every other name goes to the DictStateDto lookup.
     */
    private ModelGenericInfo getModelGenericInfoFromDictCashLoadDto(String fieldName) {

        switch (fieldName) {

            case "dictType":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();

            case "cashCode":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();

            case "displayShopCode":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();

            case "displayCashCode":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();

            case "generateId":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();

            default:
                return getModelGenericInfoFromDictStateDto(fieldName);
        }
    }

    /**
     * Field lookup for DictGenerateDto. Here cashCodes is a List of String, but the same name on
     * DictionaryTaskDto is described as a single String. Each lookup speaks only for its own DTO.
     */
    private ModelGenericInfo getModelGenericInfoFromDictGenerateDto(String fieldName) {

        switch (fieldName) {

            case "unloadElement":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();

            case "full":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Boolean.class).fieldType(Boolean.class).fieldName(fieldName).build();

            case "cashCodes":
                return ModelGenericInfo.builder().itList(true).itMap(false).genericType(String.class).fieldType(List.class).fieldName(fieldName).build();

            default:
                return getModelGenericInfoFromDictStateDto(fieldName);
        }
    }

    /**
     * This DictStateDto lookup is also the fallback for the DictCSLoadDto, DictCashLoadDto and
     * DictGenerateDto lookups. Removing or retyping a case here changes the answer for all three.
     */
    private ModelGenericInfo getModelGenericInfoFromDictStateDto(String fieldName) {

        // A String switch calls hashCode and equals on fieldName, so a null name throws
        // NullPointerException before any case or fallback runs. This holds for every lookup in
        // the class. Matching is exact and case-sensitive.
        switch (fieldName) {
            case "id":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "messageRu":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "messageEn":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "time":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Date.class).fieldType(Date.class).fieldName(fieldName).build();
            case "shopCode":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "dictStatusType":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "childrenIds":
                return ModelGenericInfo.builder().itList(true).itMap(false).genericType(String.class).fieldType(List.class).fieldName(fieldName).build();
            case "info":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            // The status field is a nested DictStatusDto. Its own lookup has no cases, so every
            // field name inside it gets the bare fallback.
            case "status":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(DictStatusDto.class).fieldType(DictStatusDto.class).fieldName(fieldName).build();
        }

        // Names not listed here get an info with only fieldName set. Every other property is left
        // at the builder's default, so itList, itMap and the types carry no meaning for unknown
        // names.
        return ModelGenericInfo.builder().fieldName(fieldName).build();
    }

    /**
     * Field lookup for DictStatePageDto. The four index fields are Integer scalars, and dictStates
     * is a List whose elements are DictStateDto.
     */
    private ModelGenericInfo getModelGenericInfoFromDictStatePageDto(String fieldName) {

        switch (fieldName) {
            case "indexBackOffice":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
            case "indexCSLoad":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
            case "indexGenerate":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
            case "indexCashLoad":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
            case "dictStates":
                return ModelGenericInfo.builder().itList(true).itMap(false).genericType(DictStateDto.class).fieldType(List.class).fieldName(fieldName).build();
        }

        return ModelGenericInfo.builder().fieldName(fieldName).build();
    }

    /**
     * This lookup has no cases, so every name, known or not, returns the bare info carrying only
     * fieldName.
     */
    private ModelGenericInfo getModelGenericInfoFromDictStatusDto(String fieldName) {

        switch (fieldName) {
        }

        return ModelGenericInfo.builder().fieldName(fieldName).build();
    }

    /**
     * Field lookup for DictionaryInfoDto. The two plural limitation fields are Lists with
     * UnloadElementTypeDto and UnloadRoadTypeDto elements. The singular limitationTaskByEnrich is
     * one EnrichmentTypeDto, not a list.
     */
    private ModelGenericInfo getModelGenericInfoFromDictionaryInfoDto(String fieldName) {

        switch (fieldName) {

            case "className":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();

            case "displayValue":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();

            case "tables":
                return ModelGenericInfo.builder().itList(true).itMap(false).genericType(String.class).fieldType(List.class).fieldName(fieldName).build();

            case "limitationsTasksByType":
                return ModelGenericInfo.builder().itList(true).itMap(false).genericType(UnloadElementTypeDto.class).fieldType(List.class).fieldName(fieldName).build();

            case "limitationsTasksByRoad":
                return ModelGenericInfo.builder().itList(true).itMap(false).genericType(UnloadRoadTypeDto.class).fieldType(List.class).fieldName(fieldName).build();

            case "limitationTaskByEnrich":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(EnrichmentTypeDto.class).fieldType(EnrichmentTypeDto.class).fieldName(fieldName).build();
        }

        return ModelGenericInfo.builder().fieldName(fieldName).build();
    }

    /**
     * Field lookup for DictionaryTaskDto. Here cashCodes and unloadTasks are described as single
     * Strings, not lists. The owner field is a nested OwnerDto.
     */
    private ModelGenericInfo getModelGenericInfoFromDictionaryTaskDto(String fieldName) {

        switch (fieldName) {

            case "index":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();

            case "priority":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();

            case "clusteredStoreId":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();

            case "cashCodes":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();

            case "unloadTasks":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();

            case "createDate":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Date.class).fieldType(Date.class).fieldName(fieldName).build();

            case "owner":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(OwnerDto.class).fieldType(OwnerDto.class).fieldName(fieldName).build();
        }

        return ModelGenericInfo.builder().fieldName(fieldName).build();
    }

    /**
     * This lookup has no cases, so every name yields the bare fallback info.
     */
    private ModelGenericInfo getModelGenericInfoFromDictionaryTaskTypeDto(String fieldName) {

        switch (fieldName) {
        }

        return ModelGenericInfo.builder().fieldName(fieldName).build();
    }

    private ModelGenericInfo getModelGenericInfoFromDirectoryWithUnloadingFullDto(String fieldName) {

        switch (fieldName) {

            case "dictionary":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();

            case "unloading":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Boolean.class).fieldType(Boolean.class).fieldName(fieldName).build();
        }

        return ModelGenericInfo.builder().fieldName(fieldName).build();
    }

    /**
     * Field lookup for DockerEngineDto. The port range bounds are two separate Integer fields.
     * Nothing here checks that start is not above end, or that either value lies within 0..65535.
     */
    private ModelGenericInfo getModelGenericInfoFromDockerEngineDto(String fieldName) {

        switch (fieldName) {

            case "id":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();

            case "ip":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();

            case "portRangeStart":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();

            case "portRangeEnd":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
        }

        return ModelGenericInfo.builder().fieldName(fieldName).build();
    }

    /**
     * Field lookup for DocumentReasonDto. Its id is an Integer, while the id of
     * DocumentReasonTypeDto is a String, so a conversion must take the id type from the DTO, not
     * from the field name.
     */
    private ModelGenericInfo getModelGenericInfoFromDocumentReasonDto(String fieldName) {

        switch (fieldName) {

            case "id":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();

            // The cashDocumentType field is typed as ReasonTypeDto, not DocumentReasonTypeDto.
            case "cashDocumentType":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(ReasonTypeDto.class).fieldType(ReasonTypeDto.class).fieldName(fieldName).build();

            case "name":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();

            case "isSystemReason":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Boolean.class).fieldType(Boolean.class).fieldName(fieldName).build();
        }

        return ModelGenericInfo.builder().fieldName(fieldName).build();
    }

    private ModelGenericInfo getModelGenericInfoFromDocumentReasonTypeDto(String fieldName) {

        switch (fieldName) {

            case "id":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();

            case "name":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
        }

        return ModelGenericInfo.builder().fieldName(fieldName).build();
    }

    /**
     * This lookup has no cases, so every name yields the bare fallback info.
     */
    private ModelGenericInfo getModelGenericInfoFromDocumentTypeDto(String fieldName) {

        switch (fieldName) {
        }

        return ModelGenericInfo.builder().fieldName(fieldName).build();
    }

    /**
     * Field lookup for DoubleFilterDto. The from and to bounds are Doubles with no check that from
     * is not above to.
     */
    private ModelGenericInfo getModelGenericInfoFromDoubleFilterDto(String fieldName) {

        switch (fieldName) {

            case "from":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Double.class).fieldType(Double.class).fieldName(fieldName).build();

            case "to":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Double.class).fieldType(Double.class).fieldName(fieldName).build();
        }

        // Any other name is resolved by the BaseFilterDto lookup instead of the bare fallback.
        return getModelGenericInfoFromBaseFilterDto(fieldName);
    }

    /**
     * Field lookup for EncashmentDocumentDto. The ids, docNum, status, account and bagNum fields
     * are Integer, and dateCreate is a Date.
     */
    private ModelGenericInfo getModelGenericInfoFromEncashmentDocumentDto(String fieldName) {

        switch (fieldName) {

            case "id":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();

            case "operationDayId":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();

            case "operationDayShiftId":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();

            case "documentReasonId":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();

            case "docNum":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();

            case "dateCreate":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Date.class).fieldType(Date.class).fieldName(fieldName).build();

            // The sum field is a BigDecimal, so amounts keep an exact decimal scale; for example
            // 100.10 stays 100.10 rather than a binary approximation.
            case "sum":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(BigDecimal.class).fieldType(BigDecimal.class).fieldName(fieldName).build();

            case "status":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();

            // This key is all lower-case. A lookup of "cashCode" on this DTO does not match it and
            // falls to the bare info.
            case "cashcode":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();

            case "csUser":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();

            case "destination":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();

            case "account":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();

            case "comment":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();

            case "userCode":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();

            case "bagNum":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
        }

        return ModelGenericInfo.builder().fieldName(fieldName).build();
    }

    /**
     * Field lookup for EncashmentDto. It shares id, dateCreate and bagNum with
     * EncashmentDocumentDto but does not delegate to that lookup. Other document field names get
     * the bare info here.
     */
    private ModelGenericInfo getModelGenericInfoFromEncashmentDto(String fieldName) {

        switch (fieldName) {

            case "id":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();

            case "dateCreate":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Date.class).fieldType(Date.class).fieldName(fieldName).build();

            case "bagNum":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
        }

        return ModelGenericInfo.builder().fieldName(fieldName).build();
    }

    /**
     * Field lookup for EndpointDto. Here tags and categories are Lists with TagDto and CategoryDto
     * elements, while the three dictLastUpload fields are single values.
     */
    private ModelGenericInfo getModelGenericInfoFromEndpointDto(String fieldName) {

        switch (fieldName) {

            case "exchangeOn":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Boolean.class).fieldType(Boolean.class).fieldName(fieldName).build();

            case "seasonOn":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Boolean.class).fieldType(Boolean.class).fieldName(fieldName).build();

            case "tags":
                return ModelGenericInfo.builder().itList(true).itMap(false).genericType(TagDto.class).fieldType(List.class).fieldName(fieldName).build();

            case "dictLastUploadStatus":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(ExchangeStatusDto.class).fieldType(ExchangeStatusDto.class).fieldName(fieldName).build();

            case "dictLastUploadFinalStatus":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(FinalExchangeStatusDto.class).fieldType(FinalExchangeStatusDto.class).fieldName(fieldName).build();

            case "dictLastUploadDate":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Date.class).fieldType(Date.class).fieldName(fieldName).build();

            case "countMessagesInQueue":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();

            case "categories":
                return ModelGenericInfo.builder().itList(true).itMap(false).genericType(CategoryDto.class).fieldType(List.class).fieldName(fieldName).build();
        }

        // Names not listed continue to the TreeObjectDto lookup, so inherited fields resolve
        // there.
        return getModelGenericInfoFromTreeObjectDto(fieldName);
    }

    /**
     * This lookup has no cases, so every name yields the bare fallback info, including inside the
     * limitationTaskByEnrich field of DictionaryInfoDto.
     */
    private ModelGenericInfo getModelGenericInfoFromEnrichmentTypeDto(String fieldName) {

        switch (fieldName) {
        }

        return ModelGenericInfo.builder().fieldName(fieldName).build();
    }

    /**
     * Field lookup for EnvironmentDto. The four PuppetObjectIds fields are Maps, with itMap true
     * and itList false. PuppetObjectTypeDto is the only type recorded for each map.
     */
    private ModelGenericInfo getModelGenericInfoFromEnvironmentDto(String fieldName) {

        switch (fieldName) {

            case "order":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();

            case "nodeType":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(PuppetNodeTypeDto.class).fieldType(PuppetNodeTypeDto.class).fieldName(fieldName).build();

            case "propagatedPuppetObjectIds":
                return ModelGenericInfo.builder().itList(false).itMap(true).genericType(PuppetObjectTypeDto.class).fieldType(Map.class).fieldName(fieldName).build();

            case "newPuppetObjectIds":
                return ModelGenericInfo.builder().itList(false).itMap(true).genericType(PuppetObjectTypeDto.class).fieldType(Map.class).fieldName(fieldName).build();

            case "changedPuppetObjectIds":
                return ModelGenericInfo.builder().itList(false).itMap(true).genericType(PuppetObjectTypeDto.class).fieldType(Map.class).fieldName(fieldName).build();

            case "deletedPuppetObjectIds":
                return ModelGenericInfo.builder().itList(false).itMap(true).genericType(PuppetObjectTypeDto.class).fieldType(Map.class).fieldName(fieldName).build();

            case "restored":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Boolean.class).fieldType(Boolean.class).fieldName(fieldName).build();

            case "snapshotDate":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Date.class).fieldType(Date.class).fieldName(fieldName).build();

            case "title":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
        }

        // Names not listed fall through to the ServerObjectDto lookup rather than the bare
        // fallback.
        return getModelGenericInfoFromServerObjectDto(fieldName);
    }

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

    /**
     * A null fieldName makes the String switch throw NullPointerException before any case is
     * tried. Matching uses String.equals, so it is exact and case-sensitive: "KeyCode" or "keycode
     * " falls to the default branch. Each call builds a new ModelGenericInfo, and no instance is
     * shared between calls.
     */
    private ModelGenericInfo getModelGenericInfoFromKeyboardModelKeyDto(String fieldName) {
        switch (fieldName) {
            case "keycode":
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .fieldType(String.class)
                        .genericType(String.class)
                        .itMap(false).itList(false)
                        .build();
            case "type":
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .fieldType(String.class)
                        .genericType(String.class)
                        .itMap(false).itList(false)
                        .build();
            case "keyValue":
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .fieldType(String.class)
                        .genericType(String.class)
                        .itMap(false).itList(false)
                        .build();
            default:
                // Names not listed above go to the GridStackLayoutComponentDto lookup, so that
                // DTO's fields resolve here as well. A case added above with the same name as one
                // there takes precedence, because this switch is checked first.
                return getModelGenericInfoFromGridStackLayoutComponentDto(fieldName);
        }
    }

    /**
     * There are no case labels, so every name, known or not, gets an entry with only fieldName
     * set. This is the same result an unknown name gets in the other tables.
     */
    private ModelGenericInfo getModelGenericInfoFromLicenceErrorCodeDto(String fieldName) {
        switch (fieldName) {
            default:
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .build();
        }
    }

    /**
     * This is the lookup for LicenceExpDateResultDto. Four of its six fields are java.util.Date,
     * code is Integer and message is String. Unmatched names do not fall back to another table.
     */
    private ModelGenericInfo getModelGenericInfoFromLicenceExpDateResultDto(String fieldName) {
        switch (fieldName) {
            case "code":
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .fieldType(Integer.class)
                        .genericType(Integer.class)
                        .itMap(false).itList(false)
                        .build();
            case "expirationDate":
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .fieldType(Date.class)
                        .genericType(Date.class)
                        .itMap(false).itList(false)
                        .build();
            case "lastBuildDate":
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .fieldType(Date.class)
                        .genericType(Date.class)
                        .itMap(false).itList(false)
                        .build();
            case "buildDate":
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .fieldType(Date.class)
                        .genericType(Date.class)
                        .itMap(false).itList(false)
                        .build();
            case "lastOnlineLicencingDate":
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .fieldType(Date.class)
                        .genericType(Date.class)
                        .itMap(false).itList(false)
                        .build();
            case "message":
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .fieldType(String.class)
                        .genericType(String.class)
                        .itMap(false).itList(false)
                        .build();
            default:
                // An unknown name still returns an entry rather than null. It carries only
                // fieldName, and fieldType, genericType and both flags are whatever the builder
                // leaves unset.
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .build();
        }
    }

    /**
     * This is the lookup for LicenceResponseDto. code points to another DTO class instead of a
     * scalar, and message is String. Other names get a name-only entry.
     */
    private ModelGenericInfo getModelGenericInfoFromLicenceResponseDto(String fieldName) {
        switch (fieldName) {
            // Here "code" is typed as LicenceErrorCodeDto, while the LicenceExpDateResultDto table
            // maps the same name to Integer and the LogRecordDto and MolDto tables map it to
            // String. A field name is therefore only meaningful together with the DTO whose lookup
            // is called.
            case "code":
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .fieldType(LicenceErrorCodeDto.class)
                        .genericType(LicenceErrorCodeDto.class)
                        .itMap(false).itList(false)
                        .build();
            case "message":
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .fieldType(String.class)
                        .genericType(String.class)
                        .itMap(false).itList(false)
                        .build();
            default:
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .build();
        }
    }

    /**
     * This is the lookup for LocalityDto. The ids are String, coordinates are Double, and weight
     * and zoom are Integer. Unmatched names get a name-only entry with no parent table behind it.
     */
    private ModelGenericInfo getModelGenericInfoFromLocalityDto(String fieldName) {
        switch (fieldName) {
            // "id" is String here and in MongoOperationDayDto, but Integer in MacroDto and
            // NoteDto. The same name resolves to different types depending on the table.
            case "id":
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .fieldType(String.class)
                        .genericType(String.class)
                        .itMap(false).itList(false)
                        .build();
            case "name":
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .fieldType(String.class)
                        .genericType(String.class)
                        .itMap(false).itList(false)
                        .build();
            case "regionId":
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .fieldType(String.class)
                        .genericType(String.class)
                        .itMap(false).itList(false)
                        .build();
            case "weight":
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .fieldType(Integer.class)
                        .genericType(Integer.class)
                        .itMap(false).itList(false)
                        .build();
            case "used":
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .fieldType(Boolean.class)
                        .genericType(Boolean.class)
                        .itMap(false).itList(false)
                        .build();
            // latitude and longitude are Double, while zoom below is Integer. A fractional zoom
            // value does not fit this entry's type.
            case "latitude":
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .fieldType(Double.class)
                        .genericType(Double.class)
                        .itMap(false).itList(false)
                        .build();
            case "longitude":
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .fieldType(Double.class)
                        .genericType(Double.class)
                        .itMap(false).itList(false)
                        .build();
            case "zoom":
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .fieldType(Integer.class)
                        .genericType(Integer.class)
                        .itMap(false).itList(false)
                        .build();
            default:
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .build();
        }
    }

    /**
     * This is the lookup for LogRecordDto. All fields are String except date, which is
     * java.util.Date. Unknown names are not delegated.
     */
    private ModelGenericInfo getModelGenericInfoFromLogRecordDto(String fieldName) {
        switch (fieldName) {
            case "objectId":
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .fieldType(String.class)
                        .genericType(String.class)
                        .itMap(false).itList(false)
                        .build();
            case "date":
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .fieldType(Date.class)
                        .genericType(Date.class)
                        .itMap(false).itList(false)
                        .build();
            case "level":
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .fieldType(String.class)
                        .genericType(String.class)
                        .itMap(false).itList(false)
                        .build();
            case "callerClass":
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .fieldType(String.class)
                        .genericType(String.class)
                        .itMap(false).itList(false)
                        .build();
            case "callerMethod":
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .fieldType(String.class)
                        .genericType(String.class)
                        .itMap(false).itList(false)
                        .build();
            case "formattedMessage":
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .fieldType(String.class)
                        .genericType(String.class)
                        .itMap(false).itList(false)
                        .build();
            case "type":
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .fieldType(String.class)
                        .genericType(String.class)
                        .itMap(false).itList(false)
                        .build();
            // "code" is String in this DTO, unlike the Integer and LicenceErrorCodeDto typings the
            // same name has in the licence DTOs.
            case "code":
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .fieldType(String.class)
                        .genericType(String.class)
                        .itMap(false).itList(false)
                        .build();
            default:
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .build();
        }
    }

    /**
     * This is the lookup for LongFilterDto. The range bounds are Long, and the exclude flag is
     * Boolean. Every other name is delegated to the base filter table.
     */
    private ModelGenericInfo getModelGenericInfoFromLongFilterDto(String fieldName) {
        switch (fieldName) {
            case "from":
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .fieldType(Long.class)
                        .genericType(Long.class)
                        .itMap(false).itList(false)
                        .build();
            case "to":
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .fieldType(Long.class)
                        .genericType(Long.class)
                        .itMap(false).itList(false)
                        .build();
            case "exclude":
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .fieldType(Boolean.class)
                        .genericType(Boolean.class)
                        .itMap(false).itList(false)
                        .build();
            default:
                // Anything other than from, to and exclude is passed to the BaseFilterDto lookup,
                // so the shared filter fields need no copies here. A new case above with a name
                // the base table also handles would hide the base entry for LongFilterDto only.
                return getModelGenericInfoFromBaseFilterDto(fieldName);
        }
    }

    /**
     * This is the lookup for MacroDto. It has one nested collection, macroParameter, whose
     * elements are typed by the MacroParameterDto table.
     */
    private ModelGenericInfo getModelGenericInfoFromMacroDto(String fieldName) {
        switch (fieldName) {
            case "id":
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .fieldType(Integer.class)
                        .genericType(Integer.class)
                        .itMap(false).itList(false)
                        .build();
            case "macroName":
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .fieldType(String.class)
                        .genericType(String.class)
                        .itMap(false).itList(false)
                        .build();
            case "macroParameter":
                // For list fields, fieldType stays List and the element class goes in genericType
                // with itList set. List.class alone cannot carry MacroParameterDto because of type
                // erasure, so genericType is the only place the element type is kept.
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .fieldType(List.class)
                        .genericType(MacroParameterDto.class)
                        .itMap(false).itList(true)
                        .build();
            default:
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .build();
        }
    }

    /**
     * This is the lookup for MacroParameterDto. All four fields are Integer. Unmatched names get a
     * name-only entry.
     */
    private ModelGenericInfo getModelGenericInfoFromMacroParameterDto(String fieldName) {
        switch (fieldName) {
            case "id":
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .fieldType(Integer.class)
                        .genericType(Integer.class)
                        .itMap(false).itList(false)
                        .build();
            case "macroParameterOrder":
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .fieldType(Integer.class)
                        .genericType(Integer.class)
                        .itMap(false).itList(false)
                        .build();
            case "cmActionCode":
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .fieldType(Integer.class)
                        .genericType(Integer.class)
                        .itMap(false).itList(false)
                        .build();
            case "macroCode":
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .fieldType(Integer.class)
                        .genericType(Integer.class)
                        .itMap(false).itList(false)
                        .build();
            default:
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .build();
        }
    }

    /**
     * This is the lookup for MedicineDto, the largest table here. Names such as shelflife,
     * supplydate, bonusonsale, dictcode and dictname are all lower case and must arrive exactly so
     * spelled to match.
     */
    private ModelGenericInfo getModelGenericInfoFromMedicineDto(String fieldName) {
        switch (fieldName) {
            case "code":
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .fieldType(Integer.class)
                        .genericType(Integer.class)
                        .itMap(false).itList(false)
                        .build();
            case "party":
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .fieldType(String.class)
                        .genericType(String.class)
                        .itMap(false).itList(false)
                        .build();
            case "barcode":
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .fieldType(String.class)
                        .genericType(String.class)
                        .itMap(false).itList(false)
                        .build();
            case "series":
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .fieldType(String.class)
                        .genericType(String.class)
                        .itMap(false).itList(false)
                        .build();
            // shelflife, remainDatetime and supplydate are the three java.util.Date fields of this
            // DTO.
            case "shelflife":
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .fieldType(Date.class)
                        .genericType(Date.class)
                        .itMap(false).itList(false)
                        .build();
            case "producer":
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .fieldType(String.class)
                        .genericType(String.class)
                        .itMap(false).itList(false)
                        .build();
            // price and packingPrice are typed String, not BigDecimal. Whatever fills or reads
            // them through this entry sees text.
            case "price":
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .fieldType(String.class)
                        .genericType(String.class)
                        .itMap(false).itList(false)
                        .build();
            case "packingPrice":
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .fieldType(String.class)
                        .genericType(String.class)
                        .itMap(false).itList(false)
                        .build();
            case "inn":
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .fieldType(String.class)
                        .genericType(String.class)
                        .itMap(false).itList(false)
                        .build();
            case "remainQuant":
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .fieldType(Integer.class)
                        .genericType(Integer.class)
                        .itMap(false).itList(false)
                        .build();
            case "remainDatetime":
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .fieldType(Date.class)
                        .genericType(Date.class)
                        .itMap(false).itList(false)
                        .build();
            case "countryCode":
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .fieldType(Integer.class)
                        .genericType(Integer.class)
                        .itMap(false).itList(false)
                        .build();
            case "options":
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .fieldType(Integer.class)
                        .genericType(Integer.class)
                        .itMap(false).itList(false)
                        .build();
            case "cquant":
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .fieldType(Integer.class)
                        .genericType(Integer.class)
                        .itMap(false).itList(false)
                        .build();
            case "supplydate":
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .fieldType(Date.class)
                        .genericType(Date.class)
                        .itMap(false).itList(false)
                        .build();
            case "rating":
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .fieldType(Integer.class)
                        .genericType(Integer.class)
                        .itMap(false).itList(false)
                        .build();
            case "bonusonsale":
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .fieldType(Integer.class)
                        .genericType(Integer.class)
                        .itMap(false).itList(false)
                        .build();
            case "row":
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .fieldType(String.class)
                        .genericType(String.class)
                        .itMap(false).itList(false)
                        .build();
            case "shelf":
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .fieldType(String.class)
                        .genericType(String.class)
                        .itMap(false).itList(false)
                        .build();
            case "dictcode":
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .fieldType(String.class)
                        .genericType(String.class)
                        .itMap(false).itList(false)
                        .build();
            case "dictname":
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .fieldType(String.class)
                        .genericType(String.class)
                        .itMap(false).itList(false)
                        .build();
            default:
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .build();
        }
    }

    /**
     * This is the lookup for MenuDto. menuItem is a list whose elements are described by the
     * MenuItemDto table.
     */
    private ModelGenericInfo getModelGenericInfoFromMenuDto(String fieldName) {
        switch (fieldName) {
            case "menuCode":
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .fieldType(String.class)
                        .genericType(String.class)
                        .itMap(false).itList(false)
                        .build();
            case "menuName":
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .fieldType(String.class)
                        .genericType(String.class)
                        .itMap(false).itList(false)
                        .build();
            // The element class MenuItemDto goes in genericType. Swapping fieldType and
            // genericType would lose the element type for this field.
            case "menuItem":
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .fieldType(List.class)
                        .genericType(MenuItemDto.class)
                        .itMap(false).itList(true)
                        .build();
            default:
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .build();
        }
    }

    /**
     * This is the lookup for MenuItemDto. menuCode is String, and menuItemOrder and cmActionCode
     * are Integer.
     */
    private ModelGenericInfo getModelGenericInfoFromMenuItemDto(String fieldName) {
        switch (fieldName) {
            case "menuItemCode":
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .fieldType(String.class)
                        .genericType(String.class)
                        .itMap(false).itList(false)
                        .build();
            case "menuItemOrder":
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .fieldType(Integer.class)
                        .genericType(Integer.class)
                        .itMap(false).itList(false)
                        .build();
            case "cmActionCode":
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .fieldType(Integer.class)
                        .genericType(Integer.class)
                        .itMap(false).itList(false)
                        .build();
            case "menuCode":
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .fieldType(String.class)
                        .genericType(String.class)
                        .itMap(false).itList(false)
                        .build();
            default:
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .build();
        }
    }

    /**
     * This is the lookup for MiddleServerDto. Three fields are listed here, and everything else
     * comes from the ConfigurableEndpointDto table via the default branch.
     */
    private ModelGenericInfo getModelGenericInfoFromMiddleServerDto(String fieldName) {
        switch (fieldName) {
            case "ip":
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .fieldType(String.class)
                        .genericType(String.class)
                        .itMap(false).itList(false)
                        .build();
            // dictExchangeTypes is a list whose elements are typed as ExchangeTypeDto.
            case "dictExchangeTypes":
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .fieldType(List.class)
                        .genericType(ExchangeTypeDto.class)
                        .itMap(false).itList(true)
                        .build();
            case "inited":
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .fieldType(Boolean.class)
                        .genericType(Boolean.class)
                        .itMap(false).itList(false)
                        .build();
            default:
                // Names other than ip, dictExchangeTypes and inited are resolved by the
                // ConfigurableEndpointDto lookup. The three cases here are tried first, so each
                // one wins over a same-named entry there.
                return getModelGenericInfoFromConfigurableEndpointDto(fieldName);
        }
    }

    /**
     * There are no case labels. Any fieldName yields an entry carrying just the name, with type
     * and flags left to the builder's defaults.
     */
    private ModelGenericInfo getModelGenericInfoFromMiddleServerStateDto(String fieldName) {
        switch (fieldName) {
            default:
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .build();
        }
    }

    /**
     * This is the lookup for MolDto. Most fields are String, keyposition and locked are Integer,
     * and passwordupdatetime is java.util.Date. roleUser is a list of RoleUserDto. Unknown names
     * get a name-only entry.
     */
    private ModelGenericInfo getModelGenericInfoFromMolDto(String fieldName) {
        switch (fieldName) {
            case "code":
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .fieldType(String.class)
                        .genericType(String.class)
                        .itMap(false).itList(false)
                        .build();
            case "login":
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .fieldType(String.class)
                        .genericType(String.class)
                        .itMap(false).itList(false)
                        .build();
            case "name":
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .fieldType(String.class)
                        .genericType(String.class)
                        .itMap(false).itList(false)
                        .build();
            case "password":
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .fieldType(String.class)
                        .genericType(String.class)
                        .itMap(false).itList(false)
                        .build();
            case "rank":
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .fieldType(String.class)
                        .genericType(String.class)
                        .itMap(false).itList(false)
                        .build();
            case "inn":
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .fieldType(String.class)
                        .genericType(String.class)
                        .itMap(false).itList(false)
                        .build();
            case "keyposition":
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .fieldType(Integer.class)
                        .genericType(Integer.class)
                        .itMap(false).itList(false)
                        .build();
            // locked is typed Integer, not Boolean, so a true or false value will not match this
            // entry's fieldType.
            case "locked":
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .fieldType(Integer.class)
                        .genericType(Integer.class)
                        .itMap(false).itList(false)
                        .build();
            case "roleUser":
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .fieldType(List.class)
                        .genericType(RoleUserDto.class)
                        .itMap(false).itList(true)
                        .build();
            case "passwordupdatetime":
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .fieldType(Date.class)
                        .genericType(Date.class)
                        .itMap(false).itList(false)
                        .build();
            // cashCodes has List as both fieldType and genericType, with both flags false.
            case "cashCodes":
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .fieldType(List.class)
                        .genericType(List.class)
                        .itMap(false).itList(false)
                        .build();
            default:
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .build();
        }
    }

    /**
     * This is the lookup for MongoOperationDayDto. Money totals are BigDecimal, counters are
     * Integer and closedDate is java.util.Date. There are two BigDecimal-valued maps and a list of
     * CashStateDto. Anything else is delegated to the workshift base table.
     */
    private ModelGenericInfo getModelGenericInfoFromMongoOperationDayDto(String fieldName) {
        switch (fieldName) {
            case "id":
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .fieldType(String.class)
                        .genericType(String.class)
                        .itMap(false).itList(false)
                        .build();
            case "storeId":
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .fieldType(String.class)
                        .genericType(String.class)
                        .itMap(false).itList(false)
                        .build();
            case "closedDate":
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .fieldType(Date.class)
                        .genericType(Date.class)
                        .itMap(false).itList(false)
                        .build();
            // sumDeposit, sumExtract and paymentSum use BigDecimal so amounts keep their exact
            // decimal scale instead of being rounded through a binary floating-point type.
            case "sumDeposit":
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .fieldType(BigDecimal.class)
                        .genericType(BigDecimal.class)
                        .itMap(false).itList(false)
                        .build();
            case "sumExtract":
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .fieldType(BigDecimal.class)
                        .genericType(BigDecimal.class)
                        .itMap(false).itList(false)
                        .build();
            case "paymentSum":
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .fieldType(BigDecimal.class)
                        .genericType(BigDecimal.class)
                        .itMap(false).itList(false)
                        .build();
            case "countStorno":
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .fieldType(Integer.class)
                        .genericType(Integer.class)
                        .itMap(false).itList(false)
                        .build();
            case "countDeposit":
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .fieldType(Integer.class)
                        .genericType(Integer.class)
                        .itMap(false).itList(false)
                        .build();
            case "countExtract":
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .fieldType(Integer.class)
                        .genericType(Integer.class)
                        .itMap(false).itList(false)
                        .build();
            case "countPrint":
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .fieldType(Integer.class)
                        .genericType(Integer.class)
                        .itMap(false).itList(false)
                        .build();
            case "countNotPrint":
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .fieldType(Integer.class)
                        .genericType(Integer.class)
                        .itMap(false).itList(false)
                        .build();
            case "vatsSale":
                // For map fields, fieldType is Map and genericType holds the value class,
                // BigDecimal here, with itMap set. The key type is not recorded in this entry.
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .fieldType(Map.class)
                        .genericType(BigDecimal.class)
                        .itMap(true).itList(false)
                        .build();
            case "vatsRefund":
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .fieldType(Map.class)
                        .genericType(BigDecimal.class)
                        .itMap(true).itList(false)
                        .build();
            // cashStates is a list whose elements are typed by CashStateDto.
            case "cashStates":
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .fieldType(List.class)
                        .genericType(CashStateDto.class)
                        .itMap(false).itList(true)
                        .build();
            default:
                // Every name not matched by the thirteen cases above is resolved by the
                // BaseWorkshiftModelDto lookup. Because this switch runs first, an entry here for
                // a name the base also knows overrides the base typing for MongoOperationDayDto.
                return getModelGenericInfoFromBaseWorkshiftModelDto(fieldName);
        }
    }

    /**
     * This is the lookup for NoteDto. id, type and triggerType are Integer, saveResult is Boolean,
     * and name and template are String.
     */
    private ModelGenericInfo getModelGenericInfoFromNoteDto(String fieldName) {
        switch (fieldName) {
            case "id":
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .fieldType(Integer.class)
                        .genericType(Integer.class)
                        .itMap(false).itList(false)
                        .build();
            case "name":
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .fieldType(String.class)
                        .genericType(String.class)
                        .itMap(false).itList(false)
                        .build();
            // "type" is Integer here but String in LogRecordDto and KeyboardModelKeyDto. A caller
            // has to use the NoteDto table to get this typing.
            case "type":
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .fieldType(Integer.class)
                        .genericType(Integer.class)
                        .itMap(false).itList(false)
                        .build();
            case "triggerType":
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .fieldType(Integer.class)
                        .genericType(Integer.class)
                        .itMap(false).itList(false)
                        .build();
            case "saveResult":
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .fieldType(Boolean.class)
                        .genericType(Boolean.class)
                        .itMap(false).itList(false)
                        .build();
            case "template":
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .fieldType(String.class)
                        .genericType(String.class)
                        .itMap(false).itList(false)
                        .build();
            default:
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .build();
        }
    }

    /**
     * There are no case labels, so every name is answered with a name-only entry. Callers get the
     * same shape they would for an unrecognised field elsewhere.
     */
    private ModelGenericInfo getModelGenericInfoFromObjectConverterTypeDto(String fieldName) {
        switch (fieldName) {
            default:
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .build();
        }
    }

    /**
     * This is the lookup for OperationDayCreateDto. date is java.util.Date, cashBookId is Integer
     * and comment is String. Unknown names get a name-only entry with no delegation.
     */
    private ModelGenericInfo getModelGenericInfoFromOperationDayCreateDto(String fieldName) {
        switch (fieldName) {
            case "date":
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .fieldType(Date.class)
                        .genericType(Date.class)
                        .itMap(false).itList(false)
                        .build();
            case "cashBookId":
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .fieldType(Integer.class)
                        .genericType(Integer.class)
                        .itMap(false).itList(false)
                        .build();
            case "comment":
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .fieldType(String.class)
                        .genericType(String.class)
                        .itMap(false).itList(false)
                        .build();
            default:
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .build();
        }
    }

    /**
     * Field types for OperationDayDto. Ids and pageNum are Integer, sums are BigDecimal, and the
     * three timestamp fields are java.util.Date.
     */
    private ModelGenericInfo getModelGenericInfoFromOperationDayDto(String fieldName) {
        // Matching is an exact, case-sensitive String switch. A name that differs only in case,
        // such as "Id" for "id", falls through to the default. A null fieldName throws
        // NullPointerException before any case is tried, because Java switches on a String call
        // hashCode on it.
        switch (fieldName) {
            case "id": 
                return ModelGenericInfo
                    .builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(Integer.class)
                    .fieldType(Integer.class)
                    .fieldName(fieldName)
                    .build();
            case "cashBookId": 
                return ModelGenericInfo
                    .builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(Integer.class)
                    .fieldType(Integer.class)
                    .fieldName(fieldName)
                    .build();
            case "date": 
                return ModelGenericInfo
                    .builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(Date.class)
                    .fieldType(Date.class)
                    .fieldName(fieldName)
                    .build();
            case "sumStart": 
                return ModelGenericInfo
                    .builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(BigDecimal.class)
                    .fieldType(BigDecimal.class)
                    .fieldName(fieldName)
                    .build();
            case "sumCurrent": 
                return ModelGenericInfo
                    .builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(BigDecimal.class)
                    .fieldType(BigDecimal.class)
                    .fieldName(fieldName)
                    .build();
            case "csUserEnd": 
                return ModelGenericInfo
                    .builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(String.class)
                    .fieldType(String.class)
                    .fieldName(fieldName)
                    .build();
            case "pageNum": 
                return ModelGenericInfo
                    .builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(Integer.class)
                    .fieldType(Integer.class)
                    .fieldName(fieldName)
                    .build();
            case "comment": 
                return ModelGenericInfo
                    .builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(String.class)
                    .fieldType(String.class)
                    .fieldName(fieldName)
                    .build();
            case "dateStart": 
                return ModelGenericInfo
                    .builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(Date.class)
                    .fieldType(Date.class)
                    .fieldName(fieldName)
                    .build();
            case "dateEnd": 
                return ModelGenericInfo
                    .builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(Date.class)
                    .fieldType(Date.class)
                    .fieldName(fieldName)
                    .build();
            // The fallback for any name not listed sets only fieldName and leaves itList, itMap,
            // genericType and fieldType at the builder's defaults. Callers cannot tell a misspelt
            // field from a field that has no type information.
            default: 
                return ModelGenericInfo
                    .builder()
                    .fieldName(fieldName)
                    .build();
        }
    }

    /**
     * This is a smaller set than OperationDayDto: only id, date and comment are typed. Any other
     * OperationDayDto field name, such as "sumStart", gets the bare default here.
     */
    private ModelGenericInfo getModelGenericInfoFromOperationDayEditDto(String fieldName) {
        switch (fieldName) {
            case "id": 
                return ModelGenericInfo
                    .builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(Integer.class)
                    .fieldType(Integer.class)
                    .fieldName(fieldName)
                    .build();
            case "date": 
                return ModelGenericInfo
                    .builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(Date.class)
                    .fieldType(Date.class)
                    .fieldName(fieldName)
                    .build();
            case "comment": 
                return ModelGenericInfo
                    .builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(String.class)
                    .fieldType(String.class)
                    .fieldName(fieldName)
                    .build();
            default: 
                return ModelGenericInfo
                    .builder()
                    .fieldName(fieldName)
                    .build();
        }
    }

    /**
     * Field types for OperationDayShiftDto. Every "sum" and "kkmSum" field is BigDecimal. Every
     * "count" and "kkmCount" field, plus status and shiftNum, is Integer. A new money field has to
     * be listed as BigDecimal explicitly, or it falls to the untyped default.
     */
    private ModelGenericInfo getModelGenericInfoFromOperationDayShiftDto(String fieldName) {
        switch (fieldName) {
            case "id": 
                return ModelGenericInfo
                    .builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(Integer.class)
                    .fieldType(Integer.class)
                    .fieldName(fieldName)
                    .build();
            case "operationDayId": 
                return ModelGenericInfo
                    .builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(Integer.class)
                    .fieldType(Integer.class)
                    .fieldName(fieldName)
                    .build();
            case "workshiftId": 
                return ModelGenericInfo
                    .builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(Integer.class)
                    .fieldType(Integer.class)
                    .fieldName(fieldName)
                    .build();
            case "shiftNum": 
                return ModelGenericInfo
                    .builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(Integer.class)
                    .fieldType(Integer.class)
                    .fieldName(fieldName)
                    .build();
            // status is a plain Integer here. The same name in other DTOs may map to a dedicated
            // type, and each lookup is independent.
            case "status": 
                return ModelGenericInfo
                    .builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(Integer.class)
                    .fieldType(Integer.class)
                    .fieldName(fieldName)
                    .build();
            case "csUser": 
                return ModelGenericInfo
                    .builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(String.class)
                    .fieldType(String.class)
                    .fieldName(fieldName)
                    .build();
            case "comment": 
                return ModelGenericInfo
                    .builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(String.class)
                    .fieldType(String.class)
                    .fieldName(fieldName)
                    .build();
            case "cashcode": 
                return ModelGenericInfo
                    .builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(String.class)
                    .fieldType(String.class)
                    .fieldName(fieldName)
                    .build();
            case "scode": 
                return ModelGenericInfo
                    .builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(String.class)
                    .fieldType(String.class)
                    .fieldName(fieldName)
                    .build();
            case "timeBeg": 
                return ModelGenericInfo
                    .builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(Date.class)
                    .fieldType(Date.class)
                    .fieldName(fieldName)
                    .build();
            case "timeEnd": 
                return ModelGenericInfo
                    .builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(Date.class)
                    .fieldType(Date.class)
                    .fieldName(fieldName)
                    .build();
            case "shopcode": 
                return ModelGenericInfo
                    .builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(String.class)
                    .fieldType(String.class)
                    .fieldName(fieldName)
                    .build();
            case "sumSale": 
                return ModelGenericInfo
                    .builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(BigDecimal.class)
                    .fieldType(BigDecimal.class)
                    .fieldName(fieldName)
                    .build();
            case "sumGain": 
                return ModelGenericInfo
                    .builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(BigDecimal.class)
                    .fieldType(BigDecimal.class)
                    .fieldName(fieldName)
                    .build();
            case "sumDrawer": 
                return ModelGenericInfo
                    .builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(BigDecimal.class)
                    .fieldType(BigDecimal.class)
                    .fieldName(fieldName)
                    .build();
            case "sumSaleCash": 
                return ModelGenericInfo
                    .builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(BigDecimal.class)
                    .fieldType(BigDecimal.class)
                    .fieldName(fieldName)
                    .build();
            case "sumSaleNonCash": 
                return ModelGenericInfo
                    .builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(BigDecimal.class)
                    .fieldType(BigDecimal.class)
                    .fieldName(fieldName)
                    .build();
            case "sumSaleOther": 
                return ModelGenericInfo
                    .builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(BigDecimal.class)
                    .fieldType(BigDecimal.class)
                    .fieldName(fieldName)
                    .build();
            case "sumGainCash": 
                return ModelGenericInfo
                    .builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(BigDecimal.class)
                    .fieldType(BigDecimal.class)
                    .fieldName(fieldName)
                    .build();
            case "sumGainNonCash": 
                return ModelGenericInfo
                    .builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(BigDecimal.class)
                    .fieldType(BigDecimal.class)
                    .fieldName(fieldName)
                    .build();
            case "sumRefund": 
                return ModelGenericInfo
                    .builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(BigDecimal.class)
                    .fieldType(BigDecimal.class)
                    .fieldName(fieldName)
                    .build();
            case "sumRefundCash": 
                return ModelGenericInfo
                    .builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(BigDecimal.class)
                    .fieldType(BigDecimal.class)
                    .fieldName(fieldName)
                    .build();
            case "sumRefundNonCash": 
                return ModelGenericInfo
                    .builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(BigDecimal.class)
                    .fieldType(BigDecimal.class)
                    .fieldName(fieldName)
                    .build();
            case "countSale": 
                return ModelGenericInfo
                    .builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(Integer.class)
                    .fieldType(Integer.class)
                    .fieldName(fieldName)
                    .build();
            case "countRefund": 
                return ModelGenericInfo
                    .builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(Integer.class)
                    .fieldType(Integer.class)
                    .fieldName(fieldName)
                    .build();
            // The kkm-prefixed names are distinct cases from the unprefixed sums above. For
            // example, "kkmSumSale" and "sumSale" are matched separately, though both are
            // BigDecimal.
            case "kkmSumSale": 
                return ModelGenericInfo
                    .builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(BigDecimal.class)
                    .fieldType(BigDecimal.class)
                    .fieldName(fieldName)
                    .build();
            case "kkmSumGain": 
                return ModelGenericInfo
                    .builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(BigDecimal.class)
                    .fieldType(BigDecimal.class)
                    .fieldName(fieldName)
                    .build();
            case "kkmCountBack": 
                return ModelGenericInfo
                    .builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(Integer.class)
                    .fieldType(Integer.class)
                    .fieldName(fieldName)
                    .build();
            case "kkmSumMoneyIn": 
                return ModelGenericInfo
                    .builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(BigDecimal.class)
                    .fieldType(BigDecimal.class)
                    .fieldName(fieldName)
                    .build();
            case "kkmSumMoneyOut": 
                return ModelGenericInfo
                    .builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(BigDecimal.class)
                    .fieldType(BigDecimal.class)
                    .fieldName(fieldName)
                    .build();
            case "kkmCountMoneyIn": 
                return ModelGenericInfo
                    .builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(Integer.class)
                    .fieldType(Integer.class)
                    .fieldName(fieldName)
                    .build();
            case "kkmCountMoneyOut": 
                return ModelGenericInfo
                    .builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(Integer.class)
                    .fieldType(Integer.class)
                    .fieldName(fieldName)
                    .build();
            case "kkmSumBack": 
                return ModelGenericInfo
                    .builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(BigDecimal.class)
                    .fieldType(BigDecimal.class)
                    .fieldName(fieldName)
                    .build();
            case "kkmCountSale": 
                return ModelGenericInfo
                    .builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(Integer.class)
                    .fieldType(Integer.class)
                    .fieldName(fieldName)
                    .build();
            default: 
                return ModelGenericInfo
                    .builder()
                    .fieldName(fieldName)
                    .build();
        }
    }

    /**
     * OrderDto carries direction and property. Both are typed only as String, so no set of allowed
     * values is expressed here.
     */
    private ModelGenericInfo getModelGenericInfoFromOrderDto(String fieldName) {
        switch (fieldName) {
            case "direction": 
                return ModelGenericInfo
                    .builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(String.class)
                    .fieldType(String.class)
                    .fieldName(fieldName)
                    .build();
            case "property": 
                return ModelGenericInfo
                    .builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(String.class)
                    .fieldType(String.class)
                    .fieldName(fieldName)
                    .build();
            default: 
                return ModelGenericInfo
                    .builder()
                    .fieldName(fieldName)
                    .build();
        }
    }

    /**
     * OrganizationClientDto keys are all lower case and one word, such as "registeredaddress" and
     * "organizationcode". A camelCase spelling of the same name will not match. Every listed field
     * is a String.
     */
    private ModelGenericInfo getModelGenericInfoFromOrganizationClientDto(String fieldName) {
        switch (fieldName) {
            case "organizationcode": 
                return ModelGenericInfo
                    .builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(String.class)
                    .fieldType(String.class)
                    .fieldName(fieldName)
                    .build();
            case "name": 
                return ModelGenericInfo
                    .builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(String.class)
                    .fieldType(String.class)
                    .fieldName(fieldName)
                    .build();
            case "registeredaddress": 
                return ModelGenericInfo
                    .builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(String.class)
                    .fieldType(String.class)
                    .fieldName(fieldName)
                    .build();
            case "correspondenceaddress": 
                return ModelGenericInfo
                    .builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(String.class)
                    .fieldType(String.class)
                    .fieldName(fieldName)
                    .build();
            case "ogrn": 
                return ModelGenericInfo
                    .builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(String.class)
                    .fieldType(String.class)
                    .fieldName(fieldName)
                    .build();
            // This is String in this DTO. OrganizationDto below lists the same name separately.
            case "inn": 
                return ModelGenericInfo
                    .builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(String.class)
                    .fieldType(String.class)
                    .fieldName(fieldName)
                    .build();
            case "kpp": 
                return ModelGenericInfo
                    .builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(String.class)
                    .fieldType(String.class)
                    .fieldName(fieldName)
                    .build();
            case "okpo": 
                return ModelGenericInfo
                    .builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(String.class)
                    .fieldType(String.class)
                    .fieldName(fieldName)
                    .build();
            case "operatingaccount": 
                return ModelGenericInfo
                    .builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(String.class)
                    .fieldType(String.class)
                    .fieldName(fieldName)
                    .build();
            case "bank": 
                return ModelGenericInfo
                    .builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(String.class)
                    .fieldType(String.class)
                    .fieldName(fieldName)
                    .build();
            case "correspondingaccount": 
                return ModelGenericInfo
                    .builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(String.class)
                    .fieldType(String.class)
                    .fieldName(fieldName)
                    .build();
            case "bik": 
                return ModelGenericInfo
                    .builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(String.class)
                    .fieldType(String.class)
                    .fieldName(fieldName)
                    .build();
            case "receiver": 
                return ModelGenericInfo
                    .builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(String.class)
                    .fieldType(String.class)
                    .fieldName(fieldName)
                    .build();
            case "customer": 
                return ModelGenericInfo
                    .builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(String.class)
                    .fieldType(String.class)
                    .fieldName(fieldName)
                    .build();
            case "payer": 
                return ModelGenericInfo
                    .builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(String.class)
                    .fieldType(String.class)
                    .fieldName(fieldName)
                    .build();
            case "deliveryaddress": 
                return ModelGenericInfo
                    .builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(String.class)
                    .fieldType(String.class)
                    .fieldName(fieldName)
                    .build();
            default: 
                return ModelGenericInfo
                    .builder()
                    .fieldName(fieldName)
                    .build();
        }
    }

    /**
     * OrganizationDto only lists "inn" itself. Every other name is resolved by the ServerObjectDto
     * lookup.
     */
    private ModelGenericInfo getModelGenericInfoFromOrganizationDto(String fieldName) {
        switch (fieldName) {
            // Checked before delegation, so this entry wins over any entry for "inn" in the
            // ServerObjectDto lookup.
            case "inn": 
                return ModelGenericInfo
                    .builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(String.class)
                    .fieldType(String.class)
                    .fieldName(fieldName)
                    .build();
            // Delegation is the only route for the remaining fields. Adding a case here with a
            // name that the ServerObjectDto lookup also handles will override the type reported
            // for OrganizationDto.
            default: 
                return getModelGenericInfoFromServerObjectDto(fieldName);
        }
    }

    /**
     * The switch has only a default, so every name, known or not, gets info carrying just the
     * field name.
     */
    private ModelGenericInfo getModelGenericInfoFromOwnerDto(String fieldName) {
        
        switch (fieldName) {
            default:
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .build();
        }
    }

    /**
     * The single "pk" field is described as one SimpleMapDto value: itList and itMap are both
     * false.
     */
    private ModelGenericInfo getModelGenericInfoFromPayforbiddanceDto(String fieldName) {
        switch (fieldName) {
            case "pk": 
                return ModelGenericInfo
                    .builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(SimpleMapDto.class)
                    .fieldType(SimpleMapDto.class)
                    .fieldName(fieldName)
                    .build();
            default: 
                return ModelGenericInfo
                    .builder()
                    .fieldName(fieldName)
                    .build();
        }
    }

    /**
     * Field types for PendingCheckDto. id is Integer, but documentid is a String, so the two are
     * not interchangeable when read back.
     */
    private ModelGenericInfo getModelGenericInfoFromPendingCheckDto(String fieldName) {
        switch (fieldName) {
            case "id": 
                return ModelGenericInfo
                    .builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(Integer.class)
                    .fieldType(Integer.class)
                    .fieldName(fieldName)
                    .build();
            case "documentid": 
                return ModelGenericInfo
                    .builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(String.class)
                    .fieldType(String.class)
                    .fieldName(fieldName)
                    .build();
            // The check state is typed as PendingCheckStatusDto. That lookup adds no field entries
            // of its own.
            case "state": 
                return ModelGenericInfo
                    .builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(PendingCheckStatusDto.class)
                    .fieldType(PendingCheckStatusDto.class)
                    .fieldName(fieldName)
                    .build();
            case "shopcode": 
                return ModelGenericInfo
                    .builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(String.class)
                    .fieldType(String.class)
                    .fieldName(fieldName)
                    .build();
            case "cashcode": 
                return ModelGenericInfo
                    .builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(String.class)
                    .fieldType(String.class)
                    .fieldName(fieldName)
                    .build();
            case "openDate": 
                return ModelGenericInfo
                    .builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(Date.class)
                    .fieldType(Date.class)
                    .fieldName(fieldName)
                    .build();
            case "closeDate": 
                return ModelGenericInfo
                    .builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(Date.class)
                    .fieldType(Date.class)
                    .fieldName(fieldName)
                    .build();
            // lastState is a Boolean, separate from the PendingCheckStatusDto-typed "state" above.
            case "lastState": 
                return ModelGenericInfo
                    .builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(Boolean.class)
                    .fieldType(Boolean.class)
                    .fieldName(fieldName)
                    .build();
            case "sum": 
                return ModelGenericInfo
                    .builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(BigDecimal.class)
                    .fieldType(BigDecimal.class)
                    .fieldName(fieldName)
                    .build();
            case "username": 
                return ModelGenericInfo
                    .builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(String.class)
                    .fieldType(String.class)
                    .fieldName(fieldName)
                    .build();
            default: 
                return ModelGenericInfo
                    .builder()
                    .fieldName(fieldName)
                    .build();
        }
    }

    /**
     * The item line of a pending check: cquant and price are both BigDecimal. For example, a
     * cquant of 1.5 is kept as a decimal, not rounded to an integer.
     */
    private ModelGenericInfo getModelGenericInfoFromPendingCheckExtendedDto(String fieldName) {
        switch (fieldName) {
            case "name": 
                return ModelGenericInfo
                    .builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(String.class)
                    .fieldType(String.class)
                    .fieldName(fieldName)
                    .build();
            case "cquant": 
                return ModelGenericInfo
                    .builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(BigDecimal.class)
                    .fieldType(BigDecimal.class)
                    .fieldName(fieldName)
                    .build();
            case "price": 
                return ModelGenericInfo
                    .builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(BigDecimal.class)
                    .fieldType(BigDecimal.class)
                    .fieldName(fieldName)
                    .build();
            default: 
                return ModelGenericInfo
                    .builder()
                    .fieldName(fieldName)
                    .build();
        }
    }

    /**
     * "extendedInfo" is the only list in this DTO. Its elements are described by the
     * PendingCheckExtendedDto lookup above.
     */
    private ModelGenericInfo getModelGenericInfoFromPendingCheckInfoDto(String fieldName) {
        switch (fieldName) {
            // This is a List of PendingCheckExtendedDto. fieldType is List.class and genericType
            // is the element class, so code that needs the element type must read genericType, not
            // fieldType.
            case "extendedInfo": 
                return ModelGenericInfo
                    .builder()
                    .itList(true)
                    .itMap(false)
                    .genericType(PendingCheckExtendedDto.class)
                    .fieldType(List.class)
                    .fieldName(fieldName)
                    .build();
            case "sum": 
                return ModelGenericInfo
                    .builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(BigDecimal.class)
                    .fieldType(BigDecimal.class)
                    .fieldName(fieldName)
                    .build();
            default: 
                return ModelGenericInfo
                    .builder()
                    .fieldName(fieldName)
                    .build();
        }
    }

    /**
     * Every field name returns bare info with only the field name set.
     */
    private ModelGenericInfo getModelGenericInfoFromPendingCheckStatusDto(String fieldName) {
        
        switch (fieldName) {
            default:
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .build();
        }
    }

    /**
     * itemorder is the only Integer in PicklistDto. parent and tmccode are Strings.
     */
    private ModelGenericInfo getModelGenericInfoFromPicklistDto(String fieldName) {
        switch (fieldName) {
            case "code": 
                return ModelGenericInfo
                    .builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(String.class)
                    .fieldType(String.class)
                    .fieldName(fieldName)
                    .build();
            case "name": 
                return ModelGenericInfo
                    .builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(String.class)
                    .fieldType(String.class)
                    .fieldName(fieldName)
                    .build();
            case "image": 
                return ModelGenericInfo
                    .builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(String.class)
                    .fieldType(String.class)
                    .fieldName(fieldName)
                    .build();
            case "parent": 
                return ModelGenericInfo
                    .builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(String.class)
                    .fieldType(String.class)
                    .fieldName(fieldName)
                    .build();
            case "tmccode": 
                return ModelGenericInfo
                    .builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(String.class)
                    .fieldType(String.class)
                    .fieldName(fieldName)
                    .build();
            case "itemorder": 
                return ModelGenericInfo
                    .builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(Integer.class)
                    .fieldType(Integer.class)
                    .fieldName(fieldName)
                    .build();
            default: 
                return ModelGenericInfo
                    .builder()
                    .fieldName(fieldName)
                    .build();
        }
    }

    /**
     * All field names are passed unchanged to the DocumentReasonTypeDto lookup. Changing a type
     * there also changes it for this DTO.
     */
    private ModelGenericInfo getModelGenericInfoFromPkoDocumentReasonTypeDto(String fieldName) {
        
        switch (fieldName) {
            default:
                return getModelGenericInfoFromDocumentReasonTypeDto(fieldName);
        }
    }

    /**
     * Field types for PlannerDto. Unlike most DTOs here, id is a String, not an Integer.
     */
    private ModelGenericInfo getModelGenericInfoFromPlannerDto(String fieldName) {
        switch (fieldName) {
            case "id": 
                return ModelGenericInfo
                    .builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(String.class)
                    .fieldType(String.class)
                    .fieldName(fieldName)
                    .build();
            case "scheduleType": 
                return ModelGenericInfo
                    .builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(ScheduleTypeDto.class)
                    .fieldType(ScheduleTypeDto.class)
                    .fieldName(fieldName)
                    .build();
            case "title": 
                return ModelGenericInfo
                    .builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(String.class)
                    .fieldType(String.class)
                    .fieldName(fieldName)
                    .build();
            case "contentOfSchedules": 
                return ModelGenericInfo
                    .builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(Boolean.class)
                    .fieldType(Boolean.class)
                    .fieldName(fieldName)
                    .build();
            // Here state is a Boolean, while in PendingCheckDto it is PendingCheckStatusDto. The
            // same field name can have a different type in each DTO.
            case "state": 
                return ModelGenericInfo
                    .builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(Boolean.class)
                    .fieldType(Boolean.class)
                    .fieldName(fieldName)
                    .build();
            // This is a List of Strings: fieldType is List.class, genericType is String.class and
            // itList is true.
            case "availableTagsIds": 
                return ModelGenericInfo
                    .builder()
                    .itList(true)
                    .itMap(false)
                    .genericType(String.class)
                    .fieldType(List.class)
                    .fieldName(fieldName)
                    .build();
            // This is also a List of Strings with the same shape as availableTagsIds.
            case "availableUnloadsElements": 
                return ModelGenericInfo
                    .builder()
                    .itList(true)
                    .itMap(false)
                    .genericType(String.class)
                    .fieldType(List.class)
                    .fieldName(fieldName)
                    .build();
            default: 
                return ModelGenericInfo
                    .builder()
                    .fieldName(fieldName)
                    .build();
        }
    }

    /**
     * PriceCheckerDto lists ip and type itself. Everything else goes to the EndpointDto lookup.
     */
    private ModelGenericInfo getModelGenericInfoFromPriceCheckerDto(String fieldName) {
        switch (fieldName) {
            // ip is a List of Strings here, not a single String. Because this case is checked
            // before delegation, no entry for "ip" in the EndpointDto lookup is ever reached for a
            // PriceCheckerDto.
            case "ip": 
                return ModelGenericInfo
                    .builder()
                    .itList(true)
                    .itMap(false)
                    .genericType(String.class)
                    .fieldType(List.class)
                    .fieldName(fieldName)
                    .build();
            case "type": 
                return ModelGenericInfo
                    .builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(PriceCheckerTypeDto.class)
                    .fieldType(PriceCheckerTypeDto.class)
                    .fieldName(fieldName)
                    .build();
            // Any field not listed above, including ones added later to EndpointDto, gets its type
            // from the EndpointDto lookup.
            default: 
                return getModelGenericInfoFromEndpointDto(fieldName);
        }
    }

    /**
     * This lookup types key, resultTemplate and priceTemplate, and defers all other names to the
     * PropertyTemplateDto lookup.
     */
    private ModelGenericInfo getModelGenericInfoFromPriceCheckerPropertyTemplateDto(String fieldName) {
        switch (fieldName) {
            // key is typed as PriceCheckerTypeDto, the same type as PriceCheckerDto's "type", not
            // as a String.
            case "key": 
                return ModelGenericInfo
                    .builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(PriceCheckerTypeDto.class)
                    .fieldType(PriceCheckerTypeDto.class)
                    .fieldName(fieldName)
                    .build();
            case "resultTemplate": 
                return ModelGenericInfo
                    .builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(String.class)
                    .fieldType(String.class)
                    .fieldName(fieldName)
                    .build();
            case "priceTemplate": 
                return ModelGenericInfo
                    .builder()
                    .itList(false)
                    .itMap(false)
                    .genericType(String.class)
                    .fieldType(String.class)
                    .fieldName(fieldName)
                    .build();
            // Remaining names take whatever the PropertyTemplateDto lookup reports. A case added
            // above for one of those names overrides it for this DTO only.
            default: 
                return getModelGenericInfoFromPropertyTemplateDto(fieldName);
        }
    }

    /**
     * Every field name returns bare info with only the field name set, so no field of
     * PriceCheckerTypeDto gets a declared type from this class.
     */
    private ModelGenericInfo getModelGenericInfoFromPriceCheckerTypeDto(String fieldName) {
        
        switch (fieldName) {
            default:
                return ModelGenericInfo.builder()
                        .fieldName(fieldName)
                        .build();
        }
    }

    /**
     * Gives the type info for the fields of PriceForPriceTagDto. The three price fields are
     * BigDecimal, and the two effective dates are Date.
     */
    private ModelGenericInfo getModelGenericInfoFromPriceForPriceTagDto(String fieldName) {
        // A null fieldName throws NullPointerException here, because a switch on a String calls
        // hashCode() before comparing. Matching is exact and case-sensitive, and the name is never
        // trimmed or normalised, so "MinPrice" or " price" falls through to the default branch.
        switch (fieldName) {
            // "pk" is a single nested DTO, not a collection, so both genericType and fieldType are
            // that DTO class.
            case "pk": return ModelGenericInfo
                .builder()
                .itList(false)
                .itMap(false)
                .genericType(PriceForPriceTagPKDto.class)
                .fieldType(PriceForPriceTagPKDto.class)
                .fieldName(fieldName)
                .build();
            case "price": return ModelGenericInfo
                .builder()
                .itList(false)
                .itMap(false)
                .genericType(BigDecimal.class)
                .fieldType(BigDecimal.class)
                .fieldName(fieldName)
                .build();
            case "minPrice": return ModelGenericInfo
                .builder()
                .itList(false)
                .itMap(false)
                .genericType(BigDecimal.class)
                .fieldType(BigDecimal.class)
                .fieldName(fieldName)
                .build();
            case "minRetailPrice": return ModelGenericInfo
                .builder()
                .itList(false)
                .itMap(false)
                .genericType(BigDecimal.class)
                .fieldType(BigDecimal.class)
                .fieldName(fieldName)
                .build();
            // Both date names here are lower case ("effectivedate", "effectivedateend"), while the
            // price names are camel case. Each must be passed exactly as written.
            case "effectivedate": return ModelGenericInfo
                .builder()
                .itList(false)
                .itMap(false)
                .genericType(Date.class)
                .fieldType(Date.class)
                .fieldName(fieldName)
                .build();
            case "effectivedateend": return ModelGenericInfo
                .builder()
                .itList(false)
                .itMap(false)
                .genericType(Date.class)
                .fieldType(Date.class)
                .fieldName(fieldName)
                .build();
            // An unknown name still returns a result rather than null or an exception. Only
            // fieldName is set, and itList, itMap, genericType and fieldType keep whatever the
            // builder leaves by default. Callers therefore cannot tell an unknown field from a
            // known one by a null check.
            default: return ModelGenericInfo
                .builder()
                .fieldName(fieldName)
                .build();
        }
    }

    /**
     * Gives the type info for the key fields of PriceForPriceTagDto: two String fields and an
     * Integer "doctype".
     */
    private ModelGenericInfo getModelGenericInfoFromPriceForPriceTagPKDto(String fieldName) {
        switch (fieldName) {
            case "documentId": return ModelGenericInfo
                .builder()
                .itList(false)
                .itMap(false)
                .genericType(String.class)
                .fieldType(String.class)
                .fieldName(fieldName)
                .build();
            // Integer is used rather than int, so the type info describes a boxed value.
            case "doctype": return ModelGenericInfo
                .builder()
                .itList(false)
                .itMap(false)
                .genericType(Integer.class)
                .fieldType(Integer.class)
                .fieldName(fieldName)
                .build();
            case "barcode": return ModelGenericInfo
                .builder()
                .itList(false)
                .itMap(false)
                .genericType(String.class)
                .fieldType(String.class)
                .fieldName(fieldName)
                .build();
            // As in every lookup here, unknown names still yield a result carrying only the name.
            default: return ModelGenericInfo
                .builder()
                .fieldName(fieldName)
                .build();
        }
    }

    /**
     * Gives the type info for PricePrinterDto. It covers "ip" and "type" itself and defers every
     * other name to the EndpointDto lookup.
     */
    private ModelGenericInfo getModelGenericInfoFromPricePrinterDto(String fieldName) {
        switch (fieldName) {
            case "ip": return ModelGenericInfo
                .builder()
                .itList(false)
                .itMap(false)
                .genericType(String.class)
                .fieldType(String.class)
                .fieldName(fieldName)
                .build();
            case "type": return ModelGenericInfo
                .builder()
                .itList(false)
                .itMap(false)
                .genericType(PricePrinterTypeDto.class)
                .fieldType(PricePrinterTypeDto.class)
                .fieldName(fieldName)
                .build();
            // Names not listed above are resolved by the EndpointDto lookup, so this DTO reports
            // that type's fields as its own. A case added here with the same name takes precedence
            // over the EndpointDto entry, because the switch matches before the default is
            // reached.
            default: return getModelGenericInfoFromEndpointDto(fieldName);
        }
    }

    /**
     * This switch has only a default branch, so every name, including known fields, gets a result
     * carrying only the name, with no type.
     */
    private ModelGenericInfo getModelGenericInfoFromPricePrinterTypeDto(String fieldName) {
        switch (fieldName) {
            default: return ModelGenericInfo
                .builder()
                .fieldName(fieldName)
                .build();
        }
    }

    /**
     * Gives the type info for PriceTagDto. Its fields are Strings, Booleans, Dates and one nested
     * PricesListDto.
     */
    private ModelGenericInfo getModelGenericInfoFromPriceTagDto(String fieldName) {
        switch (fieldName) {
            case "id": return ModelGenericInfo
                .builder()
                .itList(false)
                .itMap(false)
                .genericType(String.class)
                .fieldType(String.class)
                .fieldName(fieldName)
                .build();
            case "barcode": return ModelGenericInfo
                .builder()
                .itList(false)
                .itMap(false)
                .genericType(String.class)
                .fieldType(String.class)
                .fieldName(fieldName)
                .build();
            case "tmccode": return ModelGenericInfo
                .builder()
                .itList(false)
                .itMap(false)
                .genericType(String.class)
                .fieldType(String.class)
                .fieldName(fieldName)
                .build();
            case "nameFromTmc": return ModelGenericInfo
                .builder()
                .itList(false)
                .itMap(false)
                .genericType(String.class)
                .fieldType(String.class)
                .fieldName(fieldName)
                .build();
            case "nameFromBarcode": return ModelGenericInfo
                .builder()
                .itList(false)
                .itMap(false)
                .genericType(String.class)
                .fieldType(String.class)
                .fieldName(fieldName)
                .build();
            case "isPrinted": return ModelGenericInfo
                .builder()
                .itList(false)
                .itMap(false)
                .genericType(Boolean.class)
                .fieldType(Boolean.class)
                .fieldName(fieldName)
                .build();
            case "updateTime": return ModelGenericInfo
                .builder()
                .itList(false)
                .itMap(false)
                .genericType(Date.class)
                .fieldType(Date.class)
                .fieldName(fieldName)
                .build();
            case "printTime": return ModelGenericInfo
                .builder()
                .itList(false)
                .itMap(false)
                .genericType(Date.class)
                .fieldType(Date.class)
                .fieldName(fieldName)
                .build();
            case "priceObjectId": return ModelGenericInfo
                .builder()
                .itList(false)
                .itMap(false)
                .genericType(String.class)
                .fieldType(String.class)
                .fieldName(fieldName)
                .build();
            case "tmcIsSet": return ModelGenericInfo
                .builder()
                .itList(false)
                .itMap(false)
                .genericType(Boolean.class)
                .fieldType(Boolean.class)
                .fieldName(fieldName)
                .build();
            case "barcodeIsSet": return ModelGenericInfo
                .builder()
                .itList(false)
                .itMap(false)
                .genericType(Boolean.class)
                .fieldType(Boolean.class)
                .fieldName(fieldName)
                .build();
            // "pricesForPriceTag" is a single nested PricesListDto rather than a list; the lists
            // live inside PricesListDto.
            case "pricesForPriceTag": return ModelGenericInfo
                .builder()
                .itList(false)
                .itMap(false)
                .genericType(PricesListDto.class)
                .fieldType(PricesListDto.class)
                .fieldName(fieldName)
                .build();
            default: return ModelGenericInfo
                .builder()
                .fieldName(fieldName)
                .build();
        }
    }

    /**
     * Gives the type info for PricesDto. Every price here is a String, and "pk" is a SimpleMapDto.
     */
    private ModelGenericInfo getModelGenericInfoFromPricesDto(String fieldName) {
        switch (fieldName) {
            // Here "pk" maps to SimpleMapDto, while the "pk" of PriceForPriceTagDto maps to
            // PriceForPriceTagPKDto. The same field name therefore resolves to a different type
            // depending on which lookup is called.
            case "pk": return ModelGenericInfo
                .builder()
                .itList(false)
                .itMap(false)
                .genericType(SimpleMapDto.class)
                .fieldType(SimpleMapDto.class)
                .fieldName(fieldName)
                .build();
            case "effectivedate": return ModelGenericInfo
                .builder()
                .itList(false)
                .itMap(false)
                .genericType(Date.class)
                .fieldType(Date.class)
                .fieldName(fieldName)
                .build();
            case "effectivedateend": return ModelGenericInfo
                .builder()
                .itList(false)
                .itMap(false)
                .genericType(Date.class)
                .fieldType(Date.class)
                .fieldName(fieldName)
                .build();
            // In this DTO the price fields are described as String, while the same-meaning fields
            // of PriceForPriceTagDto and PricesListDto are BigDecimal. Anything that converts
            // values using this info will produce text here, not numbers.
            case "price": return ModelGenericInfo
                .builder()
                .itList(false)
                .itMap(false)
                .genericType(String.class)
                .fieldType(String.class)
                .fieldName(fieldName)
                .build();
            // The names in this DTO are all lower case ("minprice", "minretailprice"), unlike
            // "minPrice" and "minRetailPrice" in PriceForPriceTagDto. Passing the camel-case form
            // here reaches the default branch and gets no type.
            case "minprice": return ModelGenericInfo
                .builder()
                .itList(false)
                .itMap(false)
                .genericType(String.class)
                .fieldType(String.class)
                .fieldName(fieldName)
                .build();
            case "minretailprice": return ModelGenericInfo
                .builder()
                .itList(false)
                .itMap(false)
                .genericType(String.class)
                .fieldType(String.class)
                .fieldName(fieldName)
                .build();
            default: return ModelGenericInfo
                .builder()
                .fieldName(fieldName)
                .build();
        }
    }

    /**
     * Gives the type info for PricesListDto. Its single prices are BigDecimal, and "tprices" and
     * "prices" are the only list fields.
     */
    private ModelGenericInfo getModelGenericInfoFromPricesListDto(String fieldName) {
        switch (fieldName) {
            case "priceFromTmc": return ModelGenericInfo
                .builder()
                .itList(false)
                .itMap(false)
                .genericType(BigDecimal.class)
                .fieldType(BigDecimal.class)
                .fieldName(fieldName)
                .build();
            case "priceFromBarcode": return ModelGenericInfo
                .builder()
                .itList(false)
                .itMap(false)
                .genericType(BigDecimal.class)
                .fieldType(BigDecimal.class)
                .fieldName(fieldName)
                .build();
            case "discountPrice": return ModelGenericInfo
                .builder()
                .itList(false)
                .itMap(false)
                .genericType(BigDecimal.class)
                .fieldType(BigDecimal.class)
                .fieldName(fieldName)
                .build();
            // For list fields, fieldType is the raw List and genericType is the element type. For
            // example, "tprices" describes a List<AdditionalPricesForPriceTagDto>. Both must be
            // changed together if the element type changes.
            case "tprices": return ModelGenericInfo
                .builder()
                .itList(true)
                .itMap(false)
                .genericType(AdditionalPricesForPriceTagDto.class)
                .fieldType(List.class)
                .fieldName(fieldName)
                .build();
            // "prices" is a List of PriceForPriceTagDto, whose own fields are resolved by
            // getModelGenericInfoFromPriceForPriceTagDto.
            case "prices": return ModelGenericInfo
                .builder()
                .itList(true)
                .itMap(false)
                .genericType(PriceForPriceTagDto.class)
                .fieldType(List.class)
                .fieldName(fieldName)
                .build();
            case "minPriceFromTmc": return ModelGenericInfo
                .builder()
                .itList(false)
                .itMap(false)
                .genericType(BigDecimal.class)
                .fieldType(BigDecimal.class)
                .fieldName(fieldName)
                .build();
            case "minPriceFromBarcode": return ModelGenericInfo
                .builder()
                .itList(false)
                .itMap(false)
                .genericType(BigDecimal.class)
                .fieldType(BigDecimal.class)
                .fieldName(fieldName)
                .build();
            case "minRetailPriceFromTmc": return ModelGenericInfo
                .builder()
                .itList(false)
                .itMap(false)
                .genericType(BigDecimal.class)
                .fieldType(BigDecimal.class)
                .fieldName(fieldName)
                .build();
            case "minRetailPriceFromBarcode": return ModelGenericInfo
                .builder()
                .itList(false)
                .itMap(false)
                .genericType(BigDecimal.class)
                .fieldType(BigDecimal.class)
                .fieldName(fieldName)
                .build();
            default: return ModelGenericInfo
                .builder()
                .fieldName(fieldName)
                .build();
        }
    }

    /**
     * Gives the type info for PropertiesUserRightDto: an Integer order, a nested TypeUserRightDto,
     * and a Boolean value.
     */
    private ModelGenericInfo getModelGenericInfoFromPropertiesUserRightDto(String fieldName) {
        switch (fieldName) {
            case "rightOrder": return ModelGenericInfo
                .builder()
                .itList(false)
                .itMap(false)
                .genericType(Integer.class)
                .fieldType(Integer.class)
                .fieldName(fieldName)
                .build();
            case "typeUserRight": return ModelGenericInfo
                .builder()
                .itList(false)
                .itMap(false)
                .genericType(TypeUserRightDto.class)
                .fieldType(TypeUserRightDto.class)
                .fieldName(fieldName)
                .build();
            // "value" is Boolean here, String in PropertyDto and Object in
            // PuppetEnumerationParamDto. The result depends on which lookup is called, not on the
            // name alone.
            case "value": return ModelGenericInfo
                .builder()
                .itList(false)
                .itMap(false)
                .genericType(Boolean.class)
                .fieldType(Boolean.class)
                .fieldName(fieldName)
                .build();
            default: return ModelGenericInfo
                .builder()
                .fieldName(fieldName)
                .build();
        }
    }

    /**
     * Gives the type info for PropertyDto. All of its fields are single values except "choices",
     * and itMap is false in every case in this class.
     */
    private ModelGenericInfo getModelGenericInfoFromPropertyDto(String fieldName) {
        switch (fieldName) {
            case "id": return ModelGenericInfo
                .builder()
                .itList(false)
                .itMap(false)
                .genericType(String.class)
                .fieldType(String.class)
                .fieldName(fieldName)
                .build();
            case "propertyName": return ModelGenericInfo
                .builder()
                .itList(false)
                .itMap(false)
                .genericType(String.class)
                .fieldType(String.class)
                .fieldName(fieldName)
                .build();
            case "key": return ModelGenericInfo
                .builder()
                .itList(false)
                .itMap(false)
                .genericType(String.class)
                .fieldType(String.class)
                .fieldName(fieldName)
                .build();
            case "value": return ModelGenericInfo
                .builder()
                .itList(false)
                .itMap(false)
                .genericType(String.class)
                .fieldType(String.class)
                .fieldName(fieldName)
                .build();
            case "description": return ModelGenericInfo
                .builder()
                .itList(false)
                .itMap(false)
                .genericType(String.class)
                .fieldType(String.class)
                .fieldName(fieldName)
                .build();
            case "dataType": return ModelGenericInfo
                .builder()
                .itList(false)
                .itMap(false)
                .genericType(String.class)
                .fieldType(String.class)
                .fieldName(fieldName)
                .build();
            // "choices" is a List of String, marked by itList set to true and fieldType set to
            // List.
            case "choices": return ModelGenericInfo
                .builder()
                .itList(true)
                .itMap(false)
                .genericType(String.class)
                .fieldType(List.class)
                .fieldName(fieldName)
                .build();
            case "group": return ModelGenericInfo
                .builder()
                .itList(false)
                .itMap(false)
                .genericType(String.class)
                .fieldType(String.class)
                .fieldName(fieldName)
                .build();
            case "unvisible": return ModelGenericInfo
                .builder()
                .itList(false)
                .itMap(false)
                .genericType(Boolean.class)
                .fieldType(Boolean.class)
                .fieldName(fieldName)
                .build();
            case "minLength": return ModelGenericInfo
                .builder()
                .itList(false)
                .itMap(false)
                .genericType(Integer.class)
                .fieldType(Integer.class)
                .fieldName(fieldName)
                .build();
            case "maxLength": return ModelGenericInfo
                .builder()
                .itList(false)
                .itMap(false)
                .genericType(Integer.class)
                .fieldType(Integer.class)
                .fieldName(fieldName)
                .build();
            // The value bounds are Double, while the length bounds above are Integer. Changing one
            // pair does not change the other.
            case "minValue": return ModelGenericInfo
                .builder()
                .itList(false)
                .itMap(false)
                .genericType(Double.class)
                .fieldType(Double.class)
                .fieldName(fieldName)
                .build();
            case "maxValue": return ModelGenericInfo
                .builder()
                .itList(false)
                .itMap(false)
                .genericType(Double.class)
                .fieldType(Double.class)
                .fieldName(fieldName)
                .build();
            case "position": return ModelGenericInfo
                .builder()
                .itList(false)
                .itMap(false)
                .genericType(Integer.class)
                .fieldType(Integer.class)
                .fieldName(fieldName)
                .build();
            case "required": return ModelGenericInfo
                .builder()
                .itList(false)
                .itMap(false)
                .genericType(Boolean.class)
                .fieldType(Boolean.class)
                .fieldName(fieldName)
                .build();
            case "local": return ModelGenericInfo
                .builder()
                .itList(false)
                .itMap(false)
                .genericType(Boolean.class)
                .fieldType(Boolean.class)
                .fieldName(fieldName)
                .build();
            default: return ModelGenericInfo
                .builder()
                .fieldName(fieldName)
                .build();
        }
    }

    /**
     * Gives the type info for PropertyTemplateDto; only "propertyTemplateType" is typed.
     */
    private ModelGenericInfo getModelGenericInfoFromPropertyTemplateDto(String fieldName) {
        switch (fieldName) {
            case "propertyTemplateType": return ModelGenericInfo
                .builder()
                .itList(false)
                .itMap(false)
                .genericType(PropertyTemplateTypeDto.class)
                .fieldType(PropertyTemplateTypeDto.class)
                .fieldName(fieldName)
                .build();
            default: return ModelGenericInfo
                .builder()
                .fieldName(fieldName)
                .build();
        }
    }

    /**
     * This switch has only a default branch, so every name gets a result carrying only the name.
     */
    private ModelGenericInfo getModelGenericInfoFromPropertyTemplateTypeDto(String fieldName) {
        switch (fieldName) {
            default: return ModelGenericInfo
                .builder()
                .fieldName(fieldName)
                .build();
        }
    }

    /**
     * This switch has only a default branch, so every name gets a result carrying only the name.
     */
    private ModelGenericInfo getModelGenericInfoFromPuppetCertificateStatusDto(String fieldName) {
        switch (fieldName) {
            default: return ModelGenericInfo
                .builder()
                .fieldName(fieldName)
                .build();
        }
    }

    /**
     * Gives the type info for PuppetClassBaseDto: three String fields. PuppetClassTemplateDto
     * reuses this lookup unchanged.
     */
    private ModelGenericInfo getModelGenericInfoFromPuppetClassBaseDto(String fieldName) {
        switch (fieldName) {
            case "name": return ModelGenericInfo
                .builder()
                .itList(false)
                .itMap(false)
                .genericType(String.class)
                .fieldType(String.class)
                .fieldName(fieldName)
                .build();
            case "body": return ModelGenericInfo
                .builder()
                .itList(false)
                .itMap(false)
                .genericType(String.class)
                .fieldType(String.class)
                .fieldName(fieldName)
                .build();
            case "description": return ModelGenericInfo
                .builder()
                .itList(false)
                .itMap(false)
                .genericType(String.class)
                .fieldType(String.class)
                .fieldName(fieldName)
                .build();
            default: return ModelGenericInfo
                .builder()
                .fieldName(fieldName)
                .build();
        }
    }

    /**
     * Gives the type info for PuppetClassDto. It covers its own fields and falls back to the
     * PuppetObjectDto lookup for everything else.
     */
    private ModelGenericInfo getModelGenericInfoFromPuppetClassDto(String fieldName) {
        switch (fieldName) {
            case "displayName": return ModelGenericInfo
                .builder()
                .itList(false)
                .itMap(false)
                .genericType(String.class)
                .fieldType(String.class)
                .fieldName(fieldName)
                .build();
            case "body": return ModelGenericInfo
                .builder()
                .itList(false)
                .itMap(false)
                .genericType(String.class)
                .fieldType(String.class)
                .fieldName(fieldName)
                .build();
            case "hash": return ModelGenericInfo
                .builder()
                .itList(false)
                .itMap(false)
                .genericType(String.class)
                .fieldType(String.class)
                .fieldName(fieldName)
                .build();
            // "templates" is a List of PuppetClassTemplateDto, whose fields come from the
            // PuppetClassBaseDto lookup.
            case "templates": return ModelGenericInfo
                .builder()
                .itList(true)
                .itMap(false)
                .genericType(PuppetClassTemplateDto.class)
                .fieldType(List.class)
                .fieldName(fieldName)
                .build();
            // "subclasses" is a List of PuppetSubclassDto.
            case "subclasses": return ModelGenericInfo
                .builder()
                .itList(true)
                .itMap(false)
                .genericType(PuppetSubclassDto.class)
                .fieldType(List.class)
                .fieldName(fieldName)
                .build();
            case "visibility": return ModelGenericInfo
                .builder()
                .itList(false)
                .itMap(false)
                .genericType(Boolean.class)
                .fieldType(Boolean.class)
                .fieldName(fieldName)
                .build();
            case "required": return ModelGenericInfo
                .builder()
                .itList(false)
                .itMap(false)
                .genericType(Boolean.class)
                .fieldType(Boolean.class)
                .fieldName(fieldName)
                .build();
            case "groupId": return ModelGenericInfo
                .builder()
                .itList(false)
                .itMap(false)
                .genericType(String.class)
                .fieldType(String.class)
                .fieldName(fieldName)
                .build();
            case "multiTagsAvailable": return ModelGenericInfo
                .builder()
                .itList(false)
                .itMap(false)
                .genericType(Boolean.class)
                .fieldType(Boolean.class)
                .fieldName(fieldName)
                .build();
            case "system": return ModelGenericInfo
                .builder()
                .itList(false)
                .itMap(false)
                .genericType(Boolean.class)
                .fieldType(Boolean.class)
                .fieldName(fieldName)
                .build();
            case "etalon": return ModelGenericInfo
                .builder()
                .itList(false)
                .itMap(false)
                .genericType(Boolean.class)
                .fieldType(Boolean.class)
                .fieldName(fieldName)
                .build();
            case "parentClassId": return ModelGenericInfo
                .builder()
                .itList(false)
                .itMap(false)
                .genericType(String.class)
                .fieldType(String.class)
                .fieldName(fieldName)
                .build();
            case "updateTime": return ModelGenericInfo
                .builder()
                .itList(false)
                .itMap(false)
                .genericType(Date.class)
                .fieldType(Date.class)
                .fieldName(fieldName)
                .build();
            // Unmatched names are passed to the PuppetObjectDto lookup. Note that "body" is listed
            // here as well as in PuppetClassBaseDto, but this DTO does not delegate to that base.
            default: return getModelGenericInfoFromPuppetObjectDto(fieldName);
        }
    }

    /**
     * Gives the type info for PuppetClassGroupDto. It covers "nodeType" and "description" and
     * falls back to ServerObjectDto.
     */
    private ModelGenericInfo getModelGenericInfoFromPuppetClassGroupDto(String fieldName) {
        switch (fieldName) {
            case "nodeType": return ModelGenericInfo
                .builder()
                .itList(false)
                .itMap(false)
                .genericType(PuppetNodeTypeDto.class)
                .fieldType(PuppetNodeTypeDto.class)
                .fieldName(fieldName)
                .build();
            case "description": return ModelGenericInfo
                .builder()
                .itList(false)
                .itMap(false)
                .genericType(String.class)
                .fieldType(String.class)
                .fieldName(fieldName)
                .build();
            // Unmatched names are resolved by the ServerObjectDto lookup, so fields from that type
            // are reported for this DTO too.
            default: return getModelGenericInfoFromServerObjectDto(fieldName);
        }
    }

    /**
     * Gives the type info for PuppetClassInfoDto: a nested PuppetClassDto and a List of
     * PuppetParamDto.
     */
    private ModelGenericInfo getModelGenericInfoFromPuppetClassInfoDto(String fieldName) {
        switch (fieldName) {
            case "id": return ModelGenericInfo
                .builder()
                .itList(false)
                .itMap(false)
                .genericType(String.class)
                .fieldType(String.class)
                .fieldName(fieldName)
                .build();
            case "puppetClass": return ModelGenericInfo
                .builder()
                .itList(false)
                .itMap(false)
                .genericType(PuppetClassDto.class)
                .fieldType(PuppetClassDto.class)
                .fieldName(fieldName)
                .build();
            // "puppetParams" is a List of PuppetParamDto, with the element type held in
            // genericType.
            case "puppetParams": return ModelGenericInfo
                .builder()
                .itList(true)
                .itMap(false)
                .genericType(PuppetParamDto.class)
                .fieldType(List.class)
                .fieldName(fieldName)
                .build();
            default: return ModelGenericInfo
                .builder()
                .fieldName(fieldName)
                .build();
        }
    }

    /**
     * Gives the type info for PuppetClassTemplateDto by reusing the PuppetClassBaseDto lookup.
     */
    private ModelGenericInfo getModelGenericInfoFromPuppetClassTemplateDto(String fieldName) {
        switch (fieldName) {
            // This has no cases of its own, so every name, including unknown ones, is answered
            // exactly as PuppetClassBaseDto answers it. That gives "name", "body" and
            // "description"; anything else gets a name-only result.
            default: return getModelGenericInfoFromPuppetClassBaseDto(fieldName);
        }
    }

    /**
     * Gives the type info for PuppetEnumerationParamDto: a String display value and an untyped
     * value.
     */
    private ModelGenericInfo getModelGenericInfoFromPuppetEnumerationParamDto(String fieldName) {
        switch (fieldName) {
            case "displayValue": return ModelGenericInfo
                .builder()
                .itList(false)
                .itMap(false)
                .genericType(String.class)
                .fieldType(String.class)
                .fieldName(fieldName)
                .build();
            // The type is Object, so no concrete class is available for this value. Consumers
            // receive it untyped and must inspect it at run time.
            case "value": return ModelGenericInfo
                .builder()
                .itList(false)
                .itMap(false)
                .genericType(Object.class)
                .fieldType(Object.class)
                .fieldName(fieldName)
                .build();
            default: return ModelGenericInfo
                .builder()
                .fieldName(fieldName)
                .build();
        }
    }

    /**
     * Gives the type info for PuppetFactConfigDto. It covers its own fields and falls back to the
     * PuppetObjectDto lookup.
     */
    private ModelGenericInfo getModelGenericInfoFromPuppetFactConfigDto(String fieldName) {
        switch (fieldName) {
            case "nameFact": return ModelGenericInfo
                .builder()
                .itList(false)
                .itMap(false)
                .genericType(String.class)
                .fieldType(String.class)
                .fieldName(fieldName)
                .build();
            case "nameRu": return ModelGenericInfo
                .builder()
                .itList(false)
                .itMap(false)
                .genericType(String.class)
                .fieldType(String.class)
                .fieldName(fieldName)
                .build();
            case "body": return ModelGenericInfo
                .builder()
                .itList(false)
                .itMap(false)
                .genericType(String.class)
                .fieldType(String.class)
                .fieldName(fieldName)
                .build();
            case "system": return ModelGenericInfo
                .builder()
                .itList(false)
                .itMap(false)
                .genericType(Boolean.class)
                .fieldType(Boolean.class)
                .fieldName(fieldName)
                .build();
            case "type": return ModelGenericInfo
                .builder()
                .itList(false)
                .itMap(false)
                .genericType(PuppetFactTypeDto.class)
                .fieldType(PuppetFactTypeDto.class)
                .fieldName(fieldName)
                .build();
            case "saveHistory": return ModelGenericInfo
                .builder()
                .itList(false)
                .itMap(false)
                .genericType(Boolean.class)
                .fieldType(Boolean.class)
                .fieldName(fieldName)
                .build();
            // Unmatched names are passed to the PuppetObjectDto lookup, the same fallback that
            // PuppetClassDto uses.
            default: return getModelGenericInfoFromPuppetObjectDto(fieldName);
        }
    }

    /**
     * Gives the type info for PuppetFactDto. It has no fallback lookup, so names not listed here,
     * including any inherited ones, get a name-only result.
     */
    private ModelGenericInfo getModelGenericInfoFromPuppetFactDto(String fieldName) {
        switch (fieldName) {
            case "nodeId": return ModelGenericInfo
                .builder()
                .itList(false)
                .itMap(false)
                .genericType(String.class)
                .fieldType(String.class)
                .fieldName(fieldName)
                .build();
            case "factName": return ModelGenericInfo
                .builder()
                .itList(false)
                .itMap(false)
                .genericType(String.class)
                .fieldType(String.class)
                .fieldName(fieldName)
                .build();
            case "simpleFactName": return ModelGenericInfo
                .builder()
                .itList(false)
                .itMap(false)
                .genericType(String.class)
                .fieldType(String.class)
                .fieldName(fieldName)
                .build();
            case "nameRu": return ModelGenericInfo
                .builder()
                .itList(false)
                .itMap(false)
                .genericType(String.class)
                .fieldType(String.class)
                .fieldName(fieldName)
                .build();
            case "nodeName": return ModelGenericInfo
                .builder()
                .itList(false)
                .itMap(false)
                .genericType(String.class)
                .fieldType(String.class)
                .fieldName(fieldName)
                .build();
            case "type": return ModelGenericInfo
                .builder()
                .itList(false)
                .itMap(false)
                .genericType(PuppetFactTypeDto.class)
                .fieldType(PuppetFactTypeDto.class)
                .fieldName(fieldName)
                .build();
            case "factValue": return ModelGenericInfo
                .builder()
                .itList(false)
                .itMap(false)
                .genericType(String.class)
                .fieldType(String.class)
                .fieldName(fieldName)
                .build();
            case "factConfigId": return ModelGenericInfo
                .builder()
                .itList(false)
                .itMap(false)
                .genericType(String.class)
                .fieldType(String.class)
                .fieldName(fieldName)
                .build();
            case "environmentId": return ModelGenericInfo
                .builder()
                .itList(false)
                .itMap(false)
                .genericType(String.class)
                .fieldType(String.class)
                .fieldName(fieldName)
                .build();
            case "system": return ModelGenericInfo
                .builder()
                .itList(false)
                .itMap(false)
                .genericType(Boolean.class)
                .fieldType(Boolean.class)
                .fieldName(fieldName)
                .build();
            case "updateTime": return ModelGenericInfo
                .builder()
                .itList(false)
                .itMap(false)
                .genericType(Date.class)
                .fieldType(Date.class)
                .fieldName(fieldName)
                .build();
            // Unlike PuppetFactConfigDto, this lookup does not fall back to PuppetObjectDto.
            default: return ModelGenericInfo
                .builder()
                .fieldName(fieldName)
                .build();
        }
    }

    /**
     * Switching on a String matches names exactly and case-sensitively, and a null fieldName
     * throws NullPointerException before any case is tried. This holds for every method in this
     * class. No field is listed for this DTO, so every name, known or not, yields an info holding
     * only the name.
     */
    private ModelGenericInfo getModelGenericInfoFromPuppetFactTypeDto(String fieldName) {
        switch (fieldName) {
            default:
                return ModelGenericInfo.builder().fieldName(fieldName).build();
        }
    }

    /**
     * This method repeats code, environmentId, deleted and nodeType with the same types as the
     * Puppet object mapping instead of delegating to it. A type change there has to be made here
     * too for the two to agree, and unlisted names here do not fall through to any other mapping.
     */
    private ModelGenericInfo getModelGenericInfoFromPuppetFileDto(String fieldName) {
        switch (fieldName) {
            case "id":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "name":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "code":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "environmentId":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "deleted":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Boolean.class).fieldType(Boolean.class).fieldName(fieldName).build();
            case "clusterId":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "nodeType":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(PuppetNodeTypeDto.class).fieldType(PuppetNodeTypeDto.class).fieldName(fieldName).build();
            case "body":
                // The file content is a single byte array. itList stays false even though the
                // value is an array.
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(byte[].class).fieldType(byte[].class).fieldName(fieldName).build();
            case "puppetParamId":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "configTagCode":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "size":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Long.class).fieldType(Long.class).fieldName(fieldName).build();
            case "isTmp":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Boolean.class).fieldType(Boolean.class).fieldName(fieldName).build();
            // An unknown name gets an info with only fieldName set; the list and map flags and
            // both types are left as the builder leaves them.
            default:
                return ModelGenericInfo.builder().fieldName(fieldName).build();
        }
    }

    /**
     * The lookup runs through this DTO's own fields first, then the Puppet object fields, then the
     * server object fields. A name listed here shadows the same name further down the chain, so
     * "type" always means PuppetParamTypeDto for this mapping and the ones that delegate to it.
     */
    private ModelGenericInfo getModelGenericInfoFromPuppetGlobalParamDto(String fieldName) {
        switch (fieldName) {
            case "type":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(PuppetParamTypeDto.class).fieldType(PuppetParamTypeDto.class).fieldName(fieldName).build();
            case "min":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Double.class).fieldType(Double.class).fieldName(fieldName).build();
            case "max":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Double.class).fieldType(Double.class).fieldName(fieldName).build();
            case "regexp":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "defaultValue":
                // defaultValue is typed as Object, so the declared type says nothing about the
                // value's actual class, unlike min and max (Double) and regexp (String).
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Object.class).fieldType(Object.class).fieldName(fieldName).build();
            case "collectionEnumerations":
                // This is the one list field in the param chain: fieldType is List, genericType is
                // the element class PuppetEnumerationParamDto, and itList is set.
                return ModelGenericInfo.builder().itList(true).itMap(false).genericType(PuppetEnumerationParamDto.class).fieldType(List.class).fieldName(fieldName).build();
            case "required":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Boolean.class).fieldType(Boolean.class).fieldName(fieldName).build();
            case "order":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
            // Any name not matched above, including one that no DTO in the chain declares, falls
            // through to the Puppet object mapping.
            default:
                return getModelGenericInfoFromPuppetObjectDto(fieldName);
        }
    }

    private ModelGenericInfo getModelGenericInfoFromPuppetNodeTypeDto(String fieldName) {
        switch (fieldName) {
            default:
                return ModelGenericInfo.builder().fieldName(fieldName).build();
        }
    }

    /**
     * This mapping sits in the middle of the chain. It is reached from the global param mapping
     * and hands unmatched names on to the server object mapping.
     */
    private ModelGenericInfo getModelGenericInfoFromPuppetObjectDto(String fieldName) {
        switch (fieldName) {
            case "code":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "environmentId":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "nodeType":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(PuppetNodeTypeDto.class).fieldType(PuppetNodeTypeDto.class).fieldName(fieldName).build();
            case "deleted":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Boolean.class).fieldType(Boolean.class).fieldName(fieldName).build();
            case "description":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            // Unmatched names go on to getModelGenericInfoFromServerObjectDto. Whatever it returns
            // for them becomes the result for every mapping that delegates here, including the
            // global param and param mappings.
            default:
                return getModelGenericInfoFromServerObjectDto(fieldName);
        }
    }

    private ModelGenericInfo getModelGenericInfoFromPuppetObjectTypeDto(String fieldName) {
        switch (fieldName) {
            default:
                return ModelGenericInfo.builder().fieldName(fieldName).build();
        }
    }

    /**
     * This is the top of the param lookup chain. puppetClassId is checked first, then the global
     * param fields, then the Puppet object fields, then the server object fields. For example,
     * "type" resolves to PuppetParamTypeDto one step down and "code" resolves to String two steps
     * down.
     */
    private ModelGenericInfo getModelGenericInfoFromPuppetParamDto(String fieldName) {
        switch (fieldName) {
            case "puppetClassId":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            default:
                return getModelGenericInfoFromPuppetGlobalParamDto(fieldName);
        }
    }

    private ModelGenericInfo getModelGenericInfoFromPuppetParamTypeDto(String fieldName) {
        switch (fieldName) {
            default:
                return ModelGenericInfo.builder().fieldName(fieldName).build();
        }
    }

    /**
     * Each listed field holds a single nested DTO, and none is a list or a map. Unlisted names do
     * not fall back to the Puppet object mapping.
     */
    private ModelGenericInfo getModelGenericInfoFromPuppetPropogateObjectDto(String fieldName) {
        switch (fieldName) {
            case "puppetObject":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(PuppetObjectDto.class).fieldType(PuppetObjectDto.class).fieldName(fieldName).build();
            case "state":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(PuppetPropogateStateDto.class).fieldType(PuppetPropogateStateDto.class).fieldName(fieldName).build();
            case "type":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(PuppetObjectTypeDto.class).fieldType(PuppetObjectTypeDto.class).fieldName(fieldName).build();
            default:
                return ModelGenericInfo.builder().fieldName(fieldName).build();
        }
    }

    private ModelGenericInfo getModelGenericInfoFromPuppetPropogateStateDto(String fieldName) {
        switch (fieldName) {
            default:
                return ModelGenericInfo.builder().fieldName(fieldName).build();
        }
    }

    private ModelGenericInfo getModelGenericInfoFromPuppetReportActualStatusDto(String fieldName) {
        switch (fieldName) {
            default:
                return ModelGenericInfo.builder().fieldName(fieldName).build();
        }
    }

    private ModelGenericInfo getModelGenericInfoFromPuppetReportStatusDto(String fieldName) {
        switch (fieldName) {
            default:
                return ModelGenericInfo.builder().fieldName(fieldName).build();
        }
    }

    /**
     * lastDateGoodChanged and date are typed as Date, while every version field is a String.
     */
    private ModelGenericInfo getModelGenericInfoFromPuppetReportStatusInfoDto(String fieldName) {
        switch (fieldName) {
            case "nodeId":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "nodeType":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(PuppetNodeTypeDto.class).fieldType(PuppetNodeTypeDto.class).fieldName(fieldName).build();
            case "status":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(PuppetReportStatusDto.class).fieldType(PuppetReportStatusDto.class).fieldName(fieldName).build();
            case "lastGoodVersion":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "lastDateGoodChanged":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Date.class).fieldType(Date.class).fieldName(fieldName).build();
            case "lastVersion":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "actualVersion":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "date":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Date.class).fieldType(Date.class).fieldName(fieldName).build();
            default:
                return ModelGenericInfo.builder().fieldName(fieldName).build();
        }
    }

    /**
     * No field of its own is listed, so every name, including unknown ones, is resolved by the
     * Puppet class base mapping.
     */
    private ModelGenericInfo getModelGenericInfoFromPuppetSubclassDto(String fieldName) {
        switch (fieldName) {
            default:
                return getModelGenericInfoFromPuppetClassBaseDto(fieldName);
        }
    }

    private ModelGenericInfo getModelGenericInfoFromQueueMessageDto(String fieldName) {
        switch (fieldName) {
            case "id":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "size":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Long.class).fieldType(Long.class).fieldName(fieldName).build();
            case "sendDate":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Date.class).fieldType(Date.class).fieldName(fieldName).build();
            case "type":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "info":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "messageProperties":
                // messageProperties is the only map field in this class: fieldType is Map, itMap
                // is set and genericType is String.
                return ModelGenericInfo.builder().itList(false).itMap(true).genericType(String.class).fieldType(Map.class).fieldName(fieldName).build();
            case "body":
                // As in the Puppet file mapping, body is one byte array, not a list.
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(byte[].class).fieldType(byte[].class).fieldName(fieldName).build();
            default:
                return ModelGenericInfo.builder().fieldName(fieldName).build();
        }
    }

    private ModelGenericInfo getModelGenericInfoFromReasonTypeDto(String fieldName) {
        switch (fieldName) {
            default:
                return ModelGenericInfo.builder().fieldName(fieldName).build();
        }
    }

    private ModelGenericInfo getModelGenericInfoFromRegionDto(String fieldName) {
        switch (fieldName) {
            case "id":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "name":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "used":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Boolean.class).fieldType(Boolean.class).fieldName(fieldName).build();
            case "countryId":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "latitude":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Double.class).fieldType(Double.class).fieldName(fieldName).build();
            case "longitude":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Double.class).fieldType(Double.class).fieldName(fieldName).build();
            case "zoom":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
            default:
                return ModelGenericInfo.builder().fieldName(fieldName).build();
        }
    }

    private ModelGenericInfo getModelGenericInfoFromRemainBarcodeDto(String fieldName) {
        switch (fieldName) {
            case "barcode":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "dateTime":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Date.class).fieldType(Date.class).fieldName(fieldName).build();
            case "quant":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(BigDecimal.class).fieldType(BigDecimal.class).fieldName(fieldName).build();
            default:
                return ModelGenericInfo.builder().fieldName(fieldName).build();
        }
    }

    private ModelGenericInfo getModelGenericInfoFromRemainDraftBeerDto(String fieldName) {
        switch (fieldName) {
            case "markingCode":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "barcode":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "name":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "connectDate":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Date.class).fieldType(Date.class).fieldName(fieldName).build();
            case "expirationDate":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Date.class).fieldType(Date.class).fieldName(fieldName).build();
            case "volume":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(BigDecimal.class).fieldType(BigDecimal.class).fieldName(fieldName).build();
            default:
                return ModelGenericInfo.builder().fieldName(fieldName).build();
        }
    }

    private ModelGenericInfo getModelGenericInfoFromRemaintmcDto(String fieldName) {
        switch (fieldName) {
            case "pk":
                // pk is a single nested SimpleMapDto rather than a Map, so itMap stays false.
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(SimpleMapDto.class).fieldType(SimpleMapDto.class).fieldName(fieldName).build();
            case "cquant":
                // cquant is typed as String here but as Double in the result mapping below. The
                // same field name does not carry the same type across these two DTOs.
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "effectivedate":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Date.class).fieldType(Date.class).fieldName(fieldName).build();
            case "shopCode":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "changetype":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
            default:
                return ModelGenericInfo.builder().fieldName(fieldName).build();
        }
    }

    private ModelGenericInfo getModelGenericInfoFromRemaintmcResultDto(String fieldName) {
        switch (fieldName) {
            case "barcode":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "shopCode":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            // Here cquant is a Double; in the Remaintmc mapping above it is a String.
            case "cquant":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Double.class).fieldType(Double.class).fieldName(fieldName).build();
            case "titleShop":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "addressShop":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "nameTmc":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            // openingTime and closingTime are typed as Long, not Date.
            case "openingTime":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Long.class).fieldType(Long.class).fieldName(fieldName).build();
            case "closingTime":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Long.class).fieldType(Long.class).fieldName(fieldName).build();
            default:
                return ModelGenericInfo.builder().fieldName(fieldName).build();
        }
    }

    private ModelGenericInfo getModelGenericInfoFromReportDocumentDto(String fieldName) {
        switch (fieldName) {
            case "id":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "documentId":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
            case "shopId":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "type":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(ReportDocumentTypeDto.class).fieldType(ReportDocumentTypeDto.class).fieldName(fieldName).build();
            case "dateCreate":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Date.class).fieldType(Date.class).fieldName(fieldName).build();
            // dateDocument is a Long while dateCreate above is a Date. A value for one of them
            // cannot be read using the other's type.
            case "dateDocument":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Long.class).fieldType(Long.class).fieldName(fieldName).build();
            case "sumTotal":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(BigDecimal.class).fieldType(BigDecimal.class).fieldName(fieldName).build();
            case "sumCustom":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(BigDecimal.class).fieldType(BigDecimal.class).fieldName(fieldName).build();
            case "status":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(ReportDocumentStatusDto.class).fieldType(ReportDocumentStatusDto.class).fieldName(fieldName).build();
            case "userName":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "extendedInfo":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(ReportDocumentExtendedInfoDto.class).fieldType(ReportDocumentExtendedInfoDto.class).fieldName(fieldName).build();
            default:
                return ModelGenericInfo.builder().fieldName(fieldName).build();
        }
    }

    /**
     * Both balances use BigDecimal, as the sums do in the report document mapping.
     */
    private ModelGenericInfo getModelGenericInfoFromReportDocumentExtendedInfoCashBookDto(String fieldName) {
        switch (fieldName) {
            case "koDocumentIds":
                // koDocumentIds is a list of String: fieldType is List, genericType is String, and
                // itList is set.
                return ModelGenericInfo.builder().itList(true).itMap(false).genericType(String.class).fieldType(List.class).fieldName(fieldName).build();
            case "isOutputReasonKO":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Boolean.class).fieldType(Boolean.class).fieldName(fieldName).build();
            case "openingBalance":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(BigDecimal.class).fieldType(BigDecimal.class).fieldName(fieldName).build();
            case "closingBalance":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(BigDecimal.class).fieldType(BigDecimal.class).fieldName(fieldName).build();
            default:
                return ModelGenericInfo.builder().fieldName(fieldName).build();
        }
    }

    private ModelGenericInfo getModelGenericInfoFromReportDocumentExtendedInfoCollectDto(String fieldName) {
        // A switch on a String matches with equals, so a name matches only if it is spelled
        // exactly, with the same case. A null fieldName throws NullPointerException before any
        // case is tried, and this holds for every method in the class.
        switch (fieldName) {
            case "dateFrom":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Date.class).fieldType(Date.class).fieldName(fieldName).build();
            case "dateTo":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Date.class).fieldType(Date.class).fieldName(fieldName).build();
            case "cashCollect":
                // As an example, "cashCollect" is described as List<ReportShopCollectByCashDto>:
                // itList is true, fieldType is List, and genericType is the element class. Each
                // element's fields are then resolved by the ReportShopCollectByCashDto lookup.
                return ModelGenericInfo.builder().itList(true).itMap(false).genericType(ReportShopCollectByCashDto.class).fieldType(List.class).fieldName(fieldName).build();
            case "isFormedRko":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Boolean.class).fieldType(Boolean.class).fieldName(fieldName).build();
            case "isTakeDeposit":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Boolean.class).fieldType(Boolean.class).fieldName(fieldName).build();
            default:
                // An unknown name is not an error. The result carries only fieldName, with no type
                // and no list or map flag set here, so the caller gets no type hint instead of an
                // exception.
                return ModelGenericInfo.builder().fieldName(fieldName).build();
        }
    }

    /**
     * Each case here is a single nested object, so fieldType equals genericType. The nested
     * object's own fields are resolved by the lookup for that DTO in this class.
     */
    private ModelGenericInfo getModelGenericInfoFromReportDocumentExtendedInfoDto(String fieldName) {
        switch (fieldName) {
            case "rko":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(ReportDocumentExtendedInfoRKODto.class).fieldType(ReportDocumentExtendedInfoRKODto.class).fieldName(fieldName).build();
            case "collect":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(ReportDocumentExtendedInfoCollectDto.class).fieldType(ReportDocumentExtendedInfoCollectDto.class).fieldName(fieldName).build();
            case "pko":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(ReportDocumentExtendedInfoPKODto.class).fieldType(ReportDocumentExtendedInfoPKODto.class).fieldName(fieldName).build();
            case "cashBook":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(ReportDocumentExtendedInfoCashBookDto.class).fieldType(ReportDocumentExtendedInfoCashBookDto.class).fieldName(fieldName).build();
            default:
                return ModelGenericInfo.builder().fieldName(fieldName).build();
        }
    }

    private ModelGenericInfo getModelGenericInfoFromReportDocumentExtendedInfoPKODto(String fieldName) {
        // The case labels within one switch must be distinct, or the code does not compile, so
        // each field name can be listed only once per DTO.
        switch (fieldName) {
            case "sender":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "documentReasonTypeId":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            default:
                return ModelGenericInfo.builder().fieldName(fieldName).build();
        }
    }

    private ModelGenericInfo getModelGenericInfoFromReportDocumentExtendedInfoRKODto(String fieldName) {
        switch (fieldName) {
            case "destination":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            // documentReasonTypeId also appears in the PKO lookup. Each method stands alone, so
            // changing this entry has no effect on that one.
            case "documentReasonTypeId":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "reasonDocumentId":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            default:
                return ModelGenericInfo.builder().fieldName(fieldName).build();
        }
    }

    /**
     * This method has only a default branch, so every field of ReportDocumentStatusDto comes back
     * with its name and no type.
     */
    private ModelGenericInfo getModelGenericInfoFromReportDocumentStatusDto(String fieldName) {
        switch (fieldName) {
            default:
                return ModelGenericInfo.builder().fieldName(fieldName).build();
        }
    }

    /**
     * Only the default branch exists here, so every field of ReportDocumentTypeDto is returned
     * with its name and no type.
     */
    private ModelGenericInfo getModelGenericInfoFromReportDocumentTypeDto(String fieldName) {
        switch (fieldName) {
            default:
                return ModelGenericInfo.builder().fieldName(fieldName).build();
        }
    }

    private ModelGenericInfo getModelGenericInfoFromReportShopCollectByCashDto(String fieldName) {
        switch (fieldName) {
            case "cashCode":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "shopCode":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            // The key is the all-lowercase "workshiftid", unlike the camel-case names next to it.
            // Any other spelling falls to default and comes back with no type.
            case "workshiftid":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "timeBeg":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Date.class).fieldType(Date.class).fieldName(fieldName).build();
            case "timeEnd":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Date.class).fieldType(Date.class).fieldName(fieldName).build();
            case "userName":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "cash":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(BigDecimal.class).fieldType(BigDecimal.class).fieldName(fieldName).build();
            case "collection":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(BigDecimal.class).fieldType(BigDecimal.class).fieldName(fieldName).build();
            case "refundCash":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(BigDecimal.class).fieldType(BigDecimal.class).fieldName(fieldName).build();
            case "refundNonCash":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(BigDecimal.class).fieldType(BigDecimal.class).fieldName(fieldName).build();
            case "saleByCertificate":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(BigDecimal.class).fieldType(BigDecimal.class).fieldName(fieldName).build();
            case "saleCash":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(BigDecimal.class).fieldType(BigDecimal.class).fieldName(fieldName).build();
            case "saleNonCash":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(BigDecimal.class).fieldType(BigDecimal.class).fieldName(fieldName).build();
            // The key "cashrecord" is all lowercase and must be passed exactly in that form.
            case "cashrecord":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(BigDecimal.class).fieldType(BigDecimal.class).fieldName(fieldName).build();
            default:
                return ModelGenericInfo.builder().fieldName(fieldName).build();
        }
    }

    /**
     * Only the default branch exists here, so every RequestActionDto field is returned with its
     * name and no type.
     */
    private ModelGenericInfo getModelGenericInfoFromRequestActionDto(String fieldName) {
        switch (fieldName) {
            default:
                return ModelGenericInfo.builder().fieldName(fieldName).build();
        }
    }

    private ModelGenericInfo getModelGenericInfoFromRestExceptionDto(String fieldName) {
        switch (fieldName) {
            case "errorCode":
                // errorCode is resolved as Integer and the other three fields as String.
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
            case "message":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "url":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "errorClassName":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            default:
                return ModelGenericInfo.builder().fieldName(fieldName).build();
        }
    }

    private ModelGenericInfo getModelGenericInfoFromRestoreDashboardDto(String fieldName) {
        switch (fieldName) {
            case "id":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "userId":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "listRestoreDiagram":
                // listRestoreDiagram and listTreeObject are lists, so their entries are described
                // by the RestoreDiagramDto and RestoreDashboardTreeObjectDto lookups.
                return ModelGenericInfo.builder().itList(true).itMap(false).genericType(RestoreDiagramDto.class).fieldType(List.class).fieldName(fieldName).build();
            // "searchGrig" is matched exactly as written, so the caller must pass this same
            // spelling to get RestoreDashboardSearchGridDto.
            case "searchGrig":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(RestoreDashboardSearchGridDto.class).fieldType(RestoreDashboardSearchGridDto.class).fieldName(fieldName).build();
            case "listTreeObject":
                return ModelGenericInfo.builder().itList(true).itMap(false).genericType(RestoreDashboardTreeObjectDto.class).fieldType(List.class).fieldName(fieldName).build();
            default:
                return ModelGenericInfo.builder().fieldName(fieldName).build();
        }
    }

    private ModelGenericInfo getModelGenericInfoFromRestoreDashboardSearchGridDto(String fieldName) {
        switch (fieldName) {
            case "diagramType":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "widgetName":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "tableSearch":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "statusSelectElementInDiagram":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "specifiedFilter":
                // For a map field, itMap is true, fieldType is Map and genericType is the value
                // class. Object means the filter values have no declared type. The builder is
                // never given a key type.
                return ModelGenericInfo.builder().itList(false).itMap(true).genericType(Object.class).fieldType(Map.class).fieldName(fieldName).build();
            case "specifiedFactFilter":
                return ModelGenericInfo.builder().itList(false).itMap(true).genericType(Object.class).fieldType(Map.class).fieldName(fieldName).build();
            default:
                return ModelGenericInfo.builder().fieldName(fieldName).build();
        }
    }

    private ModelGenericInfo getModelGenericInfoFromRestoreDashboardTreeObjectDto(String fieldName) {
        switch (fieldName) {
            case "objectId":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "objectType":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            default:
                return ModelGenericInfo.builder().fieldName(fieldName).build();
        }
    }

    private ModelGenericInfo getModelGenericInfoFromRestoreDiagramDto(String fieldName) {
        switch (fieldName) {
            case "diagramType":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            default:
                // Any name other than diagramType goes on to the GridStackLayoutComponentDto
                // lookup, which supplies the rest of RestoreDiagramDto's fields. A case added here
                // for a name that lookup also knows takes precedence over it.
                return getModelGenericInfoFromGridStackLayoutComponentDto(fieldName);
        }
    }

    private ModelGenericInfo getModelGenericInfoFromRkoDocumentReasonTypeDto(String fieldName) {
        switch (fieldName) {
            case "type":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(RkoReasonTypeDto.class).fieldType(RkoReasonTypeDto.class).fieldName(fieldName).build();
            default:
                // Only "type" is resolved here. Every other name is answered by the
                // DocumentReasonTypeDto lookup, so a case added here for one of those names
                // overrides it.
                return getModelGenericInfoFromDocumentReasonTypeDto(fieldName);
        }
    }

    /**
     * Only the default branch exists here. RkoReasonTypeDto, which the "type" field of the RKO
     * reason lookup points to, has no typed fields.
     */
    private ModelGenericInfo getModelGenericInfoFromRkoReasonTypeDto(String fieldName) {
        switch (fieldName) {
            default:
                return ModelGenericInfo.builder().fieldName(fieldName).build();
        }
    }

    private ModelGenericInfo getModelGenericInfoFromRoleCommandDto(String fieldName) {
        switch (fieldName) {
            case "id":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
            case "roleCode":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
            case "commandCode":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
            case "rule":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Boolean.class).fieldType(Boolean.class).fieldName(fieldName).build();
            case "documentType":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
            default:
                return ModelGenericInfo.builder().fieldName(fieldName).build();
        }
    }

    private ModelGenericInfo getModelGenericInfoFromRoleDto(String fieldName) {
        switch (fieldName) {
            case "id":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
            case "name":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "commands":
                // commands and relations are lists whose elements are resolved by the
                // RoleCommandDto and RoleRelationDto lookups.
                return ModelGenericInfo.builder().itList(true).itMap(false).genericType(RoleCommandDto.class).fieldType(List.class).fieldName(fieldName).build();
            case "relations":
                return ModelGenericInfo.builder().itList(true).itMap(false).genericType(RoleRelationDto.class).fieldType(List.class).fieldName(fieldName).build();
            default:
                return ModelGenericInfo.builder().fieldName(fieldName).build();
        }
    }

    private ModelGenericInfo getModelGenericInfoFromRoleRelationDto(String fieldName) {
        switch (fieldName) {
            case "id":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
            case "primaryRole":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
            case "secondaryRole":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
            case "rule":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Boolean.class).fieldType(Boolean.class).fieldName(fieldName).build();
            default:
                return ModelGenericInfo.builder().fieldName(fieldName).build();
        }
    }

    private ModelGenericInfo getModelGenericInfoFromRoleUserDto(String fieldName) {
        switch (fieldName) {
            case "id":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
            case "userCode":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "roleCode":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
            case "rule":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Boolean.class).fieldType(Boolean.class).fieldName(fieldName).build();
            default:
                return ModelGenericInfo.builder().fieldName(fieldName).build();
        }
    }

    private ModelGenericInfo getModelGenericInfoFromRouteAccessRightDto(String fieldName) {
        switch (fieldName) {
            case "permittedActions":
                // permittedActions is a plain list of String with no nested lookup.
                return ModelGenericInfo.builder().itList(true).itMap(false).genericType(String.class).fieldType(List.class).fieldName(fieldName).build();
            case "children":
                // The values of children are RouteAccessRightDto again, so this same lookup
                // applies at every nested level. Only the data limits how deep the nesting goes.
                return ModelGenericInfo.builder().itList(false).itMap(true).genericType(RouteAccessRightDto.class).fieldType(Map.class).fieldName(fieldName).build();
            default:
                return ModelGenericInfo.builder().fieldName(fieldName).build();
        }
    }

    private ModelGenericInfo getModelGenericInfoFromSalesUserDto(String fieldName) {
        switch (fieldName) {
            case "userCode":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "userName":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            default:
                return ModelGenericInfo.builder().fieldName(fieldName).build();
        }
    }

    /**
     * Only the default branch exists here. Both weightBarcodeType and pieceBarcodeType point to
     * this DTO, and both get name-only results for its fields.
     */
    private ModelGenericInfo getModelGenericInfoFromScaleBarcodeFormatTypeDto(String fieldName) {
        switch (fieldName) {
            default:
                return ModelGenericInfo.builder().fieldName(fieldName).build();
        }
    }

    /**
     * Only the default branch exists here, so every field of ScaleCasProtocolTypeDto comes back
     * with its name and no type.
     */
    private ModelGenericInfo getModelGenericInfoFromScaleCasProtocolTypeDto(String fieldName) {
        switch (fieldName) {
            default:
                return ModelGenericInfo.builder().fieldName(fieldName).build();
        }
    }

    private ModelGenericInfo getModelGenericInfoFromScaleDto(String fieldName) {
        switch (fieldName) {
            case "password":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "ip":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "port":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
            case "labelNumber":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
            // The key "tmcscalegroupcode" is all lowercase, while globalTmcScaleGroup below is
            // camel case. Each key matches only its own spelling.
            case "tmcscalegroupcode":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "globalTmcScaleGroup":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Boolean.class).fieldType(Boolean.class).fieldName(fieldName).build();
            case "type":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(ScaleTypeDto.class).fieldType(ScaleTypeDto.class).fieldName(fieldName).build();
            case "deptCode":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
            case "loadFormatsOnFullUnload":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Boolean.class).fieldType(Boolean.class).fieldName(fieldName).build();
            case "weightBarcodeType":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(ScaleBarcodeFormatTypeDto.class).fieldType(ScaleBarcodeFormatTypeDto.class).fieldName(fieldName).build();
            case "weightBarcodeFormat":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "pieceBarcodeType":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(ScaleBarcodeFormatTypeDto.class).fieldType(ScaleBarcodeFormatTypeDto.class).fieldName(fieldName).build();
            case "pieceBarcodeFormat":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "scaleCasProtocolType":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(ScaleCasProtocolTypeDto.class).fieldType(ScaleCasProtocolTypeDto.class).fieldName(fieldName).build();
            default:
                // Names not listed above are answered by the EndpointDto lookup, so that lookup
                // also sets the fallback for unknown names. A case added here for a name it
                // already handles takes precedence over it.
                return getModelGenericInfoFromEndpointDto(fieldName);
        }
    }

    /**
     * Only the default branch exists here. ScaleDto's "type" field points to this DTO, whose
     * fields get only their names back.
     */
    private ModelGenericInfo getModelGenericInfoFromScaleTypeDto(String fieldName) {
        switch (fieldName) {
            default:
                return ModelGenericInfo.builder().fieldName(fieldName).build();
        }
    }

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

    /**
     * Each method maps one field name of one DTO to its metadata. Matching is exact and
     * case-sensitive, so "UserRights" does not match "userRights". A null name throws
     * NullPointerException because Java switches on strings cannot take null. An unknown name
     * never throws; it returns a result carrying only the name.
     */
    private ModelGenericInfo getModelGenericInfoFromUserRoleDto(String fieldName) {
        switch (fieldName) {
            case "name":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "userRights":
                // For map fields, genericType holds the value type (PropertiesUserRightDto) and
                // fieldType holds Map.class. The key type is not recorded.
                return ModelGenericInfo.builder().itList(false).itMap(true).genericType(PropertiesUserRightDto.class).fieldType(Map.class).fieldName(fieldName).build();
            case "clusterId":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "routeAccessRight":
                return ModelGenericInfo.builder().itList(false).itMap(true).genericType(RouteAccessRightDto.class).fieldType(Map.class).fieldName(fieldName).build();
            // Unknown names get a result with only fieldName set. itList, itMap, genericType and
            // fieldType are left at whatever the builder defaults to, so callers must not treat
            // that result as a described field.
            default:
                return ModelGenericInfo.builder().fieldName(fieldName).build();
        }
    }

    /**
     * Java rejects duplicate case labels in one switch, so each field name can be described only
     * once per DTO.
     */
    private ModelGenericInfo getModelGenericInfoFromValutDto(String fieldName) {
        switch (fieldName) {
            case "code":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
            case "chr":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "name":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "type":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            // decpoint, round, rate and ratecb are described as String, not as a number type.
            // Changing one of them to BigDecimal changes how the value is typed for every caller
            // of this lookup.
            case "decpoint":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "round":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "mode":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
            case "drawer":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
            case "ishidden":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
            case "stat":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
            case "rate":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "ratecb":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "operation":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "payprocmodule":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "merchantid":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
            // For list fields, genericType holds the element type (PayforbiddanceDto) and
            // fieldType holds List.class, with itList true and itMap false.
            case "payforbiddance":
                return ModelGenericInfo.builder().itList(true).itMap(false).genericType(PayforbiddanceDto.class).fieldType(List.class).fieldName(fieldName).build();
            case "payprocdir":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            default:
                return ModelGenericInfo.builder().fieldName(fieldName).build();
        }
    }

    private ModelGenericInfo getModelGenericInfoFromVatDto(String fieldName) {
        switch (fieldName) {
            case "code":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
            case "name":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "rate":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "mode":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
            default:
                return ModelGenericInfo.builder().fieldName(fieldName).build();
        }
    }

    private ModelGenericInfo getModelGenericInfoFromVendorDto(String fieldName) {
        switch (fieldName) {
            case "id":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "vendorName":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "vendorLegalAddress":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "vendorInn":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "vendorKpp":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "shipperName":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "shipperAddress":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "clusterId":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "okpo":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            default:
                return ModelGenericInfo.builder().fieldName(fieldName).build();
        }
    }

    /**
     * The switch has no cases, so every name, including a real field name, gets the bare name-only
     * result.
     */
    private ModelGenericInfo getModelGenericInfoFromViewUrlsDto(String fieldName) {
        switch (fieldName) {
            default:
                return ModelGenericInfo.builder().fieldName(fieldName).build();
        }
    }

    /**
     * Names not listed here fall through to the CashDto lookup, so the virtual cash inherits those
     * descriptions. A case added here for a name that lookup also knows wins, because it is
     * matched first.
     */
    private ModelGenericInfo getModelGenericInfoFromVirtualCashDto(String fieldName) {
        switch (fieldName) {
            case "containerId":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "loadWeight":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
            case "isNeedToRestart":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Boolean.class).fieldType(Boolean.class).fieldName(fieldName).build();
            case "isNeedToDeploy":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Boolean.class).fieldType(Boolean.class).fieldName(fieldName).build();
            case "dockerEngine":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(DockerEngineDto.class).fieldType(DockerEngineDto.class).fieldName(fieldName).build();
            // serverDb is described as Boolean, while catalogFactoryDb and discountDb below use
            // TypeDBVposDto. Each entry has to match the actual field type.
            case "serverDb":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Boolean.class).fieldType(Boolean.class).fieldName(fieldName).build();
            case "catalogFactoryDb":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(TypeDBVposDto.class).fieldType(TypeDBVposDto.class).fieldName(fieldName).build();
            case "discountDb":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(TypeDBVposDto.class).fieldType(TypeDBVposDto.class).fieldName(fieldName).build();
            case "syncPort":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
            case "sshPort":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
            case "restPort":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
            case "discountUnloadPort":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
            case "onlyForLoyaltyCheck":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Boolean.class).fieldType(Boolean.class).fieldName(fieldName).build();
            // Only this default delegates. The VirtualCashState lookup below stops at the bare
            // result, even though both DTOs list loadWeight and onlyForLoyaltyCheck.
            default:
                return getModelGenericInfoFromCashDto(fieldName);
        }
    }

    /**
     * This lookup does not fall back to the VirtualCashDto or CashDto lookups. Names must be
     * listed here to be described.
     */
    private ModelGenericInfo getModelGenericInfoFromVirtualCashStateDto(String fieldName) {
        switch (fieldName) {
            case "id":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "status":
                // status points at VirtualCashStateStatusDto, whose own lookup has no cases. Its
                // nested fields therefore resolve only to name-only results.
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(VirtualCashStateStatusDto.class).fieldType(VirtualCashStateStatusDto.class).fieldName(fieldName).build();
            case "ramUsage":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(BigDecimal.class).fieldType(BigDecimal.class).fieldName(fieldName).build();
            case "totalRam":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(BigDecimal.class).fieldType(BigDecimal.class).fieldName(fieldName).build();
            case "cpuUsage":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "loadWeight":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
            case "isDockerContainer":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Boolean.class).fieldType(Boolean.class).fieldName(fieldName).build();
            case "onlyForLoyaltyCheck":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Boolean.class).fieldType(Boolean.class).fieldName(fieldName).build();
            default:
                return ModelGenericInfo.builder().fieldName(fieldName).build();
        }
    }

    /**
     * Like the ViewUrls lookup, this has no cases, and every name gets the name-only result.
     */
    private ModelGenericInfo getModelGenericInfoFromVirtualCashStateStatusDto(String fieldName) {
        switch (fieldName) {
            default:
                return ModelGenericInfo.builder().fieldName(fieldName).build();
        }
    }

    /**
     * Names not listed here are resolved by the BaseWorkshiftModelDto lookup. A name listed in
     * both places takes its description from this switch.
     */
    private ModelGenericInfo getModelGenericInfoFromWorkshiftDto(String fieldName) {
        switch (fieldName) {
            case "workshiftId":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "shiftNum":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
            case "cashCode":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "scode":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            // timeBeg, timeEnd and firstCheckTime are written as java.util.Date in full, which
            // keeps them distinct from any other Date type the package may use.
            case "timeBeg":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(java.util.Date.class).fieldType(java.util.Date.class).fieldName(fieldName).build();
            case "timeEnd":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(java.util.Date.class).fieldType(java.util.Date.class).fieldName(fieldName).build();
            case "shopCode":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "posType":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
            case "firstCheckTime":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(java.util.Date.class).fieldType(java.util.Date.class).fieldName(fieldName).build();
            default:
                return getModelGenericInfoFromBaseWorkshiftModelDto(fieldName);
        }
    }

    /**
     * This lookup does not delegate to the Workshift or BaseWorkshiftModel lookups. Unlisted names
     * get the name-only result.
     */
    private ModelGenericInfo getModelGenericInfoFromWorkshiftStateDto(String fieldName) {
        switch (fieldName) {
            case "canCloseShift":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Boolean.class).fieldType(Boolean.class).fieldName(fieldName).build();
            case "cashInfo":
                // Nested object fields set both genericType and fieldType to the DTO class, with
                // itList and itMap false, the same pattern as scalar fields.
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(ShiftCashInfoDto.class).fieldType(ShiftCashInfoDto.class).fieldName(fieldName).build();
            case "shift":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(ShiftDto.class).fieldType(ShiftDto.class).fieldName(fieldName).build();
            case "user":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(ShiftUserDto.class).fieldType(ShiftUserDto.class).fieldName(fieldName).build();
            case "context":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "error":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            default:
                return ModelGenericInfo.builder().fieldName(fieldName).build();
        }
    }

}
