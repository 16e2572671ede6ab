/*
 * Declares a mapping between Workshift and WorkshiftDto with no custom rules, so only properties
 * matching by name are carried across; INSTANCE is the shared implementation.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.domain.operation.day.Workshift;
import su.obvaza.meldevex.rest.v2.api.models.WorkshiftDto;

@Mapper
public interface WorkshiftsMapper extends DtoMapper<Workshift, WorkshiftDto> {

    WorkshiftsMapper INSTANCE = Mappers.getMapper(WorkshiftsMapper.class);

    @Override
    Workshift convert2Domain(WorkshiftDto dto);

    @Override
    WorkshiftDto convert2Dto(Workshift workshift);
}
