/*
 * Declares the conversion between Schedule and ScheduleDto with no explicit field mappings, so
 * properties pair up by name. Nested values of the types that UnloadElementsMapper, TagsMapper and
 * ShopLabelsMapper handle are converted through those mappers.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.domain.Schedule;
import su.obvaza.meldevex.rest.v2.api.models.ScheduleDto;

@Mapper(uses = {UnloadElementsMapper.class, TagsMapper.class, ShopLabelsMapper.class})
public interface SchedulesMapper extends DtoMapper<Schedule, ScheduleDto> {
    SchedulesMapper INSTANCE = Mappers.getMapper(SchedulesMapper.class);

    @Override
    Schedule convert2Domain(ScheduleDto object);

    @Override
    ScheduleDto convert2Dto(Schedule object);
}
