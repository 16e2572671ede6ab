/*
 * Declares conversion between the Agent domain object and AgentDto; INSTANCE is the shared
 * implementation returned by Mappers.getMapper for callers in the REST layer.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.dao.domain.Agent;
import su.obvaza.meldevex.rest.v2.api.models.AgentDto;

@Mapper
public interface AgentsMapper extends DtoMapper<Agent, AgentDto> {

    AgentsMapper INSTANCE = Mappers.getMapper(AgentsMapper.class);

    @Override
    Agent convert2Domain(AgentDto dto2Conver);

    @Override
    AgentDto convert2Dto(Agent conv2Dto);

}
