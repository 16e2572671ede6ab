package su.obvaza.meldevex.rest.v2.api.models;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;
import su.obvaza.meldevex.common.rest.ModelGenericInfo;
import su.obvaza.meldevex.common.rest.ModelUtils;

/**
 * Resolves the type metadata of DTO fields by name, one private lookup per DTO. Each result says
 * whether the field is a list or a map, its declared type (fieldType) and, for lists, the element
 * type (genericType). For plain fields both types are the same class. The same name can map to
 * different types in different DTOs ("id" is Integer in CashDocumentDto but String in
 * CashStateDto), so a lookup must go through the matching DTO's method.
 */
public class ModelUtilsImplDto implements ModelUtils {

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

}
