/*
 * Declares the two-way mapping between CmAction domain objects and CmActionDto through DtoMapper,
 * with same-name fields and an INSTANCE obtained from Mappers.getMapper.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.dao.domain.CmAction;
import su.obvaza.meldevex.rest.v2.api.models.CmActionDto;

@Mapper
public interface CmActionsMapper extends DtoMapper<CmAction, CmActionDto> {
    CmActionsMapper INSTANCE = Mappers.getMapper(CmActionsMapper.class);

    @Override
    CmAction convert2Domain(CmActionDto object);

    @Override
    CmActionDto convert2Dto(CmAction object);
}
