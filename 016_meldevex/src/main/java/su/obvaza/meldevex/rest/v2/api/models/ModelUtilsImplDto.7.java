package su.obvaza.meldevex.rest.v2.api.models;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;
import su.obvaza.meldevex.common.rest.ModelGenericInfo;
import su.obvaza.meldevex.common.rest.ModelUtils;

/**
 * Maps DTO field names to their generic model information.
 */
public class ModelUtilsImplDto implements ModelUtils {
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

}
