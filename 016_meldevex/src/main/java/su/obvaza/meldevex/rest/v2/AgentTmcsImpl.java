/*
 * Serves AgentTmc records as a dictionary REST resource keyed by their category id, wired to
 * DictionaryBaseImpl through the id accessors, repositories and MapStruct mapper. Its one addition
 * is a custom filter converter registered at startup for the categoryCode filter. AgentsImpl uses
 * this component to find and delete the records tied to an agent.
 */
package su.obvaza.meldevex.rest.v2;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.common.rest.Dictionary;
import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectRepositoryCustom;
import su.obvaza.meldevex.dao.AgentTmcRepository;
import su.obvaza.meldevex.dao.domain.AgentTmc;
import su.obvaza.meldevex.rest.v2.api.AgentTmcsApi;
import su.obvaza.meldevex.rest.v2.api.models.AgentTmcDto;
import su.obvaza.meldevex.rest.v2.converter.filter.TmcNameFilterConverter;
import su.obvaza.meldevex.rest.v2.mapper.AgentTmcsMapper;

@Component
@Dictionary
public class AgentTmcsImpl extends DictionaryBaseImpl<AgentTmc, AgentTmcDto, Integer, Integer> implements AgentTmcsApi.Interface {
    @Autowired
    private ObjectRepositoryCustom<AgentTmc, Integer> agentTmcCustomRepository;
    @Autowired
    private AgentTmcRepository crud;
    @Autowired
    private TmcNameFilterConverter agentTmcNameFilterConverter;

    /**
     * The converter is registered after super.postConstruct(), so the base setup is already in
     * place; filters on categoryCode are then routed through TmcNameFilterConverter.
     */
    @Override
    @PostConstruct
    public void postConstruct() {
        super.postConstruct();
        addCustomFilterConverter("categoryCode", agentTmcNameFilterConverter);
    }

    /**
     * The id is the category id, not a separate record key.
     */
    @Override
    protected Integer getId(AgentTmc obj) {
        return obj.getCategoryId();
    }

    @Override
    public Integer getIdForDTO(AgentTmcDto dtoObj) {
        return dtoObj.getCategoryId();
    }

    @Override
    protected void setIdToDTO(AgentTmcDto dtoObj, Integer id) {
        dtoObj.setCategoryId(id);
    }

    @Override
    protected PagingAndSortingRepository<AgentTmc, Integer> getRepository() {
        return (PagingAndSortingRepository) crud;
    }

    @Override
    public ObjectRepositoryCustom<AgentTmc, Integer> getCustomRepository() {
        return agentTmcCustomRepository;
    }

    @Override
    protected DtoMapper<AgentTmc, AgentTmcDto> getMapStructMapper() {
        return AgentTmcsMapper.INSTANCE;
    }
}
