package su.obvaza.meldevex.rest.v2.api.models;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;
import su.obvaza.meldevex.common.rest.ModelGenericInfo;
import su.obvaza.meldevex.common.rest.ModelUtils;

/**
 * Field-type lookup for the v2 DTOs. Each private method covers one DTO and maps a field name to a
 * ModelGenericInfo. For a scalar field, fieldType and genericType are the same class. For a
 * collection field, fieldType is the container class and genericType is the element or value
 * class.
 */
public class ModelUtilsImplDto implements ModelUtils {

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

}
