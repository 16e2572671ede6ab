package su.obvaza.meldevex.rest.v2.api.models;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import su.obvaza.meldevex.common.rest.ModelGenericInfo;
import su.obvaza.meldevex.common.rest.ModelUtils;

/**
 * Maps a DTO field name to a ModelGenericInfo record. The record gives the field's declared type,
 * its element type, and whether it is a List or a Map. There is one private lookup per DTO. In
 * every case the scalar entries set genericType equal to fieldType. A List entry sets fieldType to
 * List.class, genericType to the element class and itList to true. No entry in this class sets
 * itMap to true.
 */
public class ModelUtilsImplDto implements ModelUtils {
    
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
}
