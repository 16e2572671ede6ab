/*
 * Copies an agent's code, name, inn, address and phone unchanged between the DTO and the domain
 * object. No field is trimmed, formatted or validated, so each value keeps the exact text given.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import su.obvaza.meldevex.dao.domain.Agent;
import su.obvaza.meldevex.rest.v2.api.models.AgentDto;

public class AgentsMapperImpl implements AgentsMapper {

    @Override
    public Agent convert2Domain( AgentDto dto2Conver ) {
        if ( dto2Conver == null ) {
            return null;
        }

        Agent.AgentBuilder agent = Agent.builder();

        agent.code( dto2Conver.getCode() );
        agent.name( dto2Conver.getName() );
        agent.inn( dto2Conver.getInn() );
        agent.address( dto2Conver.getAddress() );
        agent.phone( dto2Conver.getPhone() );

        return agent.build();
    }

    @Override
    public AgentDto convert2Dto( Agent conv2Dto ) {
        // Null input gives null output here, as in convert2Domain, so a missing agent in a
        // response stays absent rather than becoming an empty object.
        if ( conv2Dto == null ) {
            return null;
        }

        AgentDto agentDto = new AgentDto();

        agentDto.setCode( conv2Dto.getCode() );
        agentDto.setName( conv2Dto.getName() );
        agentDto.setInn( conv2Dto.getInn() );
        agentDto.setAddress( conv2Dto.getAddress() );
        agentDto.setPhone( conv2Dto.getPhone() );

        return agentDto;
    }
}
