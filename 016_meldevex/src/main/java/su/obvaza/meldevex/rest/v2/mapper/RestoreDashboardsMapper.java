/*
 * Declares the MapStruct mapper that converts restore-dashboard objects between their domain and
 * DTO forms through the shared DtoMapper contract. A single reusable instance is exposed as
 * INSTANCE.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.domain.RestoreDashboard;
import su.obvaza.meldevex.rest.v2.api.models.RestoreDashboardDto;

@Mapper
public interface RestoreDashboardsMapper extends DtoMapper<RestoreDashboard, RestoreDashboardDto> {

    /**
     * Mappers.getMapper runs once, when the interface is initialised, and finds the implementation
     * by MapStruct's naming convention; callers share this one instance.
     */
    RestoreDashboardsMapper INSTANCE = Mappers.getMapper(RestoreDashboardsMapper.class);

    @Override
    RestoreDashboard convert2Domain(RestoreDashboardDto object);
    @Override
    RestoreDashboardDto convert2Dto(RestoreDashboard object);
}
