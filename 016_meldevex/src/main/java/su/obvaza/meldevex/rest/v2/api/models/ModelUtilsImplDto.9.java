package su.obvaza.meldevex.rest.v2.api.models;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import su.obvaza.meldevex.common.rest.ModelGenericInfo;
import su.obvaza.meldevex.common.rest.ModelUtils;

/**
 * Builds the generic type information for fields of several DTO models,
 * chosen by field name.
 */
public class ModelUtilsImplDto implements ModelUtils {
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

}
