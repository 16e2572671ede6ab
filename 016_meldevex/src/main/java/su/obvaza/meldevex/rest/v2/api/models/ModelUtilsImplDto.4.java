package su.obvaza.meldevex.rest.v2.api.models;
import java.util.Date;
import java.util.List;
import java.util.Map;
import su.obvaza.meldevex.common.rest.ModelGenericInfo;
import su.obvaza.meldevex.common.rest.ModelUtils;

/**
 * Field type lookup for the v2 REST DTOs, with one private method per DTO class. Each method
 * matches the exact, case-sensitive field name and returns a ModelGenericInfo. For a plain field,
 * genericType and fieldType hold the same class. For a List field, fieldType is List and
 * genericType is the element class. For a Map field, fieldType is Map and genericType is Object.
 */
public class ModelUtilsImplDto implements ModelUtils {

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

}
