/*
 * Copies the category id, agent code, category code and name unchanged in both directions between
 * the AgentTmc DTO and domain object. A null argument returns null instead of an empty object.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import su.obvaza.meldevex.dao.domain.AgentTmc;
import su.obvaza.meldevex.rest.v2.api.models.AgentTmcDto;

public class AgentTmcsMapperImpl implements AgentTmcsMapper {

    @Override
    public AgentTmc convert2Domain( AgentTmcDto dto2Conver ) {
        if ( dto2Conver == null ) {
            return null;
        }

        // The domain side is assembled with its builder and the DTO side with setters, so each new
        // field needs a line in both methods.
        AgentTmc.AgentTmcBuilder agentTmc = AgentTmc.builder();

        agentTmc.categoryId( dto2Conver.getCategoryId() );
        agentTmc.agentCode( dto2Conver.getAgentCode() );
        agentTmc.categoryCode( dto2Conver.getCategoryCode() );
        agentTmc.name( dto2Conver.getName() );

        return agentTmc.build();
    }

    @Override
    public AgentTmcDto convert2Dto( AgentTmc conv2Dto ) {
        if ( conv2Dto == null ) {
            return null;
        }

        AgentTmcDto agentTmcDto = new AgentTmcDto();

        agentTmcDto.setCategoryId( conv2Dto.getCategoryId() );
        agentTmcDto.setAgentCode( conv2Dto.getAgentCode() );
        agentTmcDto.setCategoryCode( conv2Dto.getCategoryCode() );
        agentTmcDto.setName( conv2Dto.getName() );

        return agentTmcDto;
    }
}
