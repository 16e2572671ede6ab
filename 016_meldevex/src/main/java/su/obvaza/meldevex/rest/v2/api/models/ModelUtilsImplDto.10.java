package su.obvaza.meldevex.rest.v2.api.models;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;
import su.obvaza.meldevex.common.rest.ModelGenericInfo;
import su.obvaza.meldevex.common.rest.ModelUtils;

/**
 * This class looks up field types for the v2 REST DTOs, with one private method per DTO class.
 * Each method maps a field name to a ModelGenericInfo. A scalar field carries the same class as
 * fieldType and genericType. A list field carries List as fieldType, the element class as
 * genericType, and has itList set. A map field carries Map as fieldType and has itMap set. Any
 * name a method does not list gets an info holding only the field name.
 */
public class ModelUtilsImplDto implements ModelUtils {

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

}
