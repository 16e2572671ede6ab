/*
 * Declares conversion in both directions between Encashment and EncashmentDto, with a shared
 * INSTANCE for callers that map outside injection.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.operationday.dao.domain.Encashment;
import su.obvaza.meldevex.rest.v2.api.models.EncashmentDto;

@Mapper
public interface EncashmentsMapper extends DtoMapper<Encashment, EncashmentDto> {

    EncashmentsMapper INSTANCE = Mappers.getMapper(EncashmentsMapper.class);

    @Override
    Encashment convert2Domain(EncashmentDto object);

    @Override
    EncashmentDto convert2Dto(Encashment object);
}
