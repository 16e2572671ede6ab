/*
 * Declares conversion between AgentTmc and AgentTmcDto; INSTANCE is the single shared
 * implementation that Mappers.getMapper returns, used by callers instead of constructing a mapper.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.dao.domain.AgentTmc;
import su.obvaza.meldevex.rest.v2.api.models.AgentTmcDto;

@Mapper
public interface AgentTmcsMapper extends DtoMapper<AgentTmc, AgentTmcDto> {

    AgentTmcsMapper INSTANCE = Mappers.getMapper(AgentTmcsMapper.class);

    @Override
    AgentTmc convert2Domain(AgentTmcDto dto2Conver);

    @Override
    AgentTmcDto convert2Dto(AgentTmc conv2Dto);

}
