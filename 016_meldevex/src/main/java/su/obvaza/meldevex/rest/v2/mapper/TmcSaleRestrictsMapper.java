/*
 * Declares the MapStruct mapping for product sale restrictions. The time-of-day fields are routed
 * through StringToDateOnlyTimeConverter, parsing on the way in and formatting on the way out,
 * while every other field maps by name.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.Mappings;
import org.mapstruct.factory.Mappers;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.dao.domain.TmcSaleRestrict;
import su.obvaza.meldevex.rest.v2.api.models.TmcSaleRestrictDto;
import su.obvaza.meldevex.rest.v2.mapper.converter.StringToDateOnlyTimeConverter;

/**
 * uses makes the converter's methods available to the mapping implementation.
 */
@Mapper(uses = {StringToDateOnlyTimeConverter.class})
public interface TmcSaleRestrictsMapper extends DtoMapper<TmcSaleRestrict, TmcSaleRestrictDto> {
    TmcSaleRestrictsMapper INSTANCE = Mappers.getMapper(TmcSaleRestrictsMapper.class);

    // Each time field is mapped by the converter method that carries both qualifier names,
    // "StringToDateOnlyTimeConverter" and "toTime".
    @Mappings({@Mapping(
            target = "timeBeg",
            qualifiedByName = {"StringToDateOnlyTimeConverter", "toTime"}
    ), @Mapping(
            target = "timeEnd",
            qualifiedByName = {"StringToDateOnlyTimeConverter", "toTime"}
    )})
    TmcSaleRestrict convert2Domain(TmcSaleRestrictDto object);

    // The reverse mapping picks the method qualified as "toString" in the same converter.
    @Mappings({@Mapping(
            target = "timeBeg",
            qualifiedByName = {"StringToDateOnlyTimeConverter", "toString"}
    ), @Mapping(
            target = "timeEnd",
            qualifiedByName = {"StringToDateOnlyTimeConverter", "toString"}
    )})
    TmcSaleRestrictDto convert2Dto(TmcSaleRestrict object);
}
