/*
 * Declares consultant conversions in both directions between the domain type and its DTO, with a
 * shared INSTANCE obtained from Mappers.getMapper.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.dao.domain.Consultant;
import su.obvaza.meldevex.rest.v2.api.models.ConsultantDto;

@Mapper
public interface ConsultantsMapper extends DtoMapper<Consultant, ConsultantDto> {
    ConsultantsMapper INSTANCE = Mappers.getMapper(ConsultantsMapper.class);

    @Override
    Consultant convert2Domain(ConsultantDto object);

    @Override
    ConsultantDto convert2Dto(Consultant object);
}
