/*
 * Declares the MapStruct mapper between RouteAccessRight and its DTO. Besides the single-object
 * conversions, it adds map conversions keyed by String, and exposes a shared INSTANCE from
 * Mappers.getMapper.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import java.util.Map;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.domain.RouteAccessRight;
import su.obvaza.meldevex.rest.v2.api.models.RouteAccessRightDto;

@Mapper
public interface RouteAccessRightMapper extends DtoMapper<RouteAccessRight, RouteAccessRightDto> {

    RouteAccessRightMapper INSTANCE = Mappers.getMapper(RouteAccessRightMapper.class);

    @Override
    RouteAccessRightDto convert2Dto(RouteAccessRight object);

    @Override
    RouteAccessRight convert2Domain(RouteAccessRightDto object);

    /**
     * Converts every value of the map through the single-object conversion for the same direction,
     * and keeps each String key unchanged.
     */
    Map<String, RouteAccessRightDto> convertMap2Dto(Map<String, RouteAccessRight> object);
    Map<String, RouteAccessRight> convertMap2Domain(Map<String, RouteAccessRightDto> object);
}
