/*
 * Declares conversion between Agerestrict and AgerestrictDto under the common DtoMapper contract;
 * INSTANCE holds the shared implementation that Mappers.getMapper locates by the interface name
 * with an Impl suffix.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.dao.domain.Agerestrict;
import su.obvaza.meldevex.rest.v2.api.models.AgerestrictDto;

@Mapper
public interface AgerestrictsMapper extends DtoMapper<Agerestrict, AgerestrictDto> {

    AgerestrictsMapper INSTANCE = Mappers.getMapper(AgerestrictsMapper.class);

    @Override
    Agerestrict convert2Domain(AgerestrictDto dto2Conver);

    @Override
    AgerestrictDto convert2Dto(Agerestrict conv2Dto);

}
