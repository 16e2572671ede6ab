/*
 * Declares how a Scale domain object maps to and from ScaleDto and supplies the named converters
 * that the mappings refer to. Several properties change names: the DTO's id becomes code, code
 * becomes displayCode, name becomes title, and parentId becomes a Shop parent. exchangeOn and
 * seasonOn move into the nested cashCommon, with seasonOn inverted. convert2Dto takes these pairs
 * reversed through @InheritInverseConfiguration and restates only those that need a different
 * named converter in the reverse direction. Tag and category elements go through TagsMapper and
 * CategoriesMapper.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import org.apache.commons.lang3.BooleanUtils;
import org.mapstruct.InheritInverseConfiguration;
import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.Mappings;
import org.mapstruct.Named;
import org.mapstruct.factory.Mappers;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.domain.IParentObject;
import su.obvaza.meldevex.core.cashregistry.domain.Scale;
import su.obvaza.meldevex.core.cashregistry.domain.Shop;
import su.obvaza.meldevex.rest.v2.api.models.ScaleBarcodeFormatTypeDto;
import su.obvaza.meldevex.rest.v2.api.models.ScaleCasProtocolTypeDto;
import su.obvaza.meldevex.rest.v2.api.models.ScaleDto;
import su.obvaza.netscales.BarcodeType;
import su.obvaza.netscales.cas.ProtocolType;

@Mapper(uses = {TagsMapper.class, CategoriesMapper.class})
public interface ScalesMapper extends DtoMapper<Scale, ScaleDto> {
    // Shared implementation instance obtained by Mappers.getMapper; ScalesMapperImpl takes the
    // INSTANCE of the other two mappers in the same way.
    ScalesMapper INSTANCE = Mappers.getMapper(ScalesMapper.class);

    @Override
    @Mappings(value = {
            @Mapping(source = "id", target = "code"),
            @Mapping(source = "code", target = "displayCode"),
            @Mapping(source = "parentId", target = "parent", qualifiedByName = "parentIdToParent"),
            @Mapping(source = "name", target = "title"),
            @Mapping(source = "exchangeOn", target = "cashCommon.scheduleActive"),
            @Mapping(source = "seasonOn", target = "cashCommon.putDictInQueueMode", qualifiedByName = "seasonOnToPutDictInQueueMode"),
            @Mapping(target = "weightBarcodeType", qualifiedByName = "barcodeFormatTypeToDomain"),
            @Mapping(target = "pieceBarcodeType", qualifiedByName = "barcodeFormatTypeToDomain")
    })
    Scale convert2Domain(ScaleDto object);

    @Override
    @InheritInverseConfiguration
    @Mappings(value = {
            @Mapping(source = "cashCommon.putDictInQueueMode", target = "seasonOn", qualifiedByName = "putDictInQueueModeToSeasonOn"),
            @Mapping(source = "parent", target = "parentId", qualifiedByName = "parentToParentId"),
            @Mapping(target = "weightBarcodeType", qualifiedByName = "barcodeFormatTypeToDto"),
            @Mapping(target = "pieceBarcodeType", qualifiedByName = "barcodeFormatTypeToDto")
    })
    ScaleDto convert2Dto(Scale object);

    // Inverts the DTO flag, treating null as not true: null and FALSE give true, and TRUE gives
    // false.
    @Named("seasonOnToPutDictInQueueMode")
    default boolean seasonOnToPutDictInQueueMode(Boolean seasonOn) {
        return BooleanUtils.isNotTrue(seasonOn);
    }

    // Builds a bare Shop that carries only the code; a null id gives no parent.
    @Named("parentIdToParent")
    default Shop parentIdToParent(String parentId) {
        if (parentId == null) {
            return null;
        }
        Shop shop = new Shop();
        shop.setCode(parentId);
        return shop;
    }

    // Inverse of seasonOnToPutDictInQueueMode. Because the parameter is primitive, it never
    // returns null: true gives FALSE and false gives TRUE.
    @Named("putDictInQueueModeToSeasonOn")
    default Boolean putDictInQueueModeToSeasonOn(boolean putDictInQueueMode) {
        return !putDictInQueueMode;
    }

    // Takes any IParentObject, so the code is read whatever concrete parent type the scale holds.
    @Named("parentToParentId")
    default String parentToParentId(IParentObject parent) {
        return parent == null ? null : parent.getCode();
    }

    @Named("barcodeFormatTypeToDomain")
    default BarcodeType barcodeFormatTypeToDomain(ScaleBarcodeFormatTypeDto source) {
        if (source == null) {
            return null;
        }
        // Looks the constant up by the DTO's name. A name with no matching
        // BarcodeType constant throws IllegalArgumentException.
        return BarcodeType.valueOf(source.name());
    }

    @Named("barcodeFormatTypeToDto")
    default ScaleBarcodeFormatTypeDto barcodeFormatTypeToDto(BarcodeType source) {
        if (source == null) {
            return null;
        }
        // Same name lookup in the other direction; a BarcodeType constant without a same-named
        // ScaleBarcodeFormatTypeDto constant throws IllegalArgumentException.
        return ScaleBarcodeFormatTypeDto.valueOf(source.name());
    }

    @Named("scaleCasProtocolTypeToDomain")
    default ProtocolType scaleCasProtocolTypeToDomain(ScaleCasProtocolTypeDto source) {
        if (source == null) {
            return null;
        }
        // CAS protocol types also match by constant name in both directions, with the same failure
        // when a name is missing from the target enum.
        return ProtocolType.valueOf(source.name());
    }

    @Named("scaleCasProtocolTypeToDto")
    default ScaleCasProtocolTypeDto scaleCasProtocolTypeToDto(ProtocolType source) {
        if (source == null) {
            return null;
        }
        return ScaleCasProtocolTypeDto.valueOf(source.name());
    }
}
