package su.obvaza.meldevex.rest.v2.api.models;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import su.obvaza.meldevex.common.rest.ModelGenericInfo;
import su.obvaza.meldevex.common.rest.ModelUtils;

/**
 * Field-type lookup table for the v2 REST DTOs. Each private method covers one DTO and turns a
 * field name into a ModelGenericInfo saying whether the field is a list or a map, its declared
 * type and its element type. Lookups are per DTO because the same name can carry different types
 * in different DTOs: "id" is a String in BarcodesDto but an Integer in CashBookDto.
 */
public class ModelUtilsImplDto implements ModelUtils {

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

}
