/*
 * Serves agents as a dictionary REST resource keyed by their string code, using the base class for
 * the standard operations. Two hooks add behaviour. During the delete check, it clears the
 * AgentTmc records whose agentCode equals the agent code, via AgentTmcsImpl. Field validation adds
 * an INN check through InnValidator after the base validation. The id type is String on both the
 * database and API side.
 */
package su.obvaza.meldevex.rest.v2;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.security.core.Authentication;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.common.rest.Dictionary;
import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectRepositoryCustom;
import su.obvaza.meldevex.dao.AgentRepository;
import su.obvaza.meldevex.dao.domain.Agent;
import su.obvaza.meldevex.rest.util.inn.InnValidator;
import su.obvaza.meldevex.rest.v2.api.AgentsApi;
import su.obvaza.meldevex.rest.v2.api.models.AgentDto;
import su.obvaza.meldevex.rest.v2.api.models.AgentTmcDto;
import su.obvaza.meldevex.rest.v2.mapper.AgentsMapper;

@Component
@Dictionary
public class AgentsImpl extends DictionaryBaseImpl<Agent, AgentDto, String, String> implements AgentsApi.Interface {
    @Autowired
    private ObjectRepositoryCustom<Agent, String> api;
    @Autowired
    private AgentRepository crud;
    @Autowired
    private AgentTmcsImpl agentTmcs;
    @Autowired
    private InnValidator innValidator;

    @Override
    protected String getId(Agent obj) {
        return obj.getCode();
    }

    @Override
    public String getIdForDTO(AgentDto dtoObj) {
        return dtoObj.getCode();
    }

    @Override
    protected void setIdToDTO(AgentDto dtoObj, String id) {
        dtoObj.setCode(id);
    }

    @Override
    protected PagingAndSortingRepository<Agent, String> getRepository() {
        return (PagingAndSortingRepository) crud;
    }

    @Override
    public ObjectRepositoryCustom<Agent, String> getCustomRepository() {
        return api;
    }

    /**
     * The agent code is passed unchanged as the lookup value for agentCode; the linked records are
     * removed only once the base check returns without throwing.
     */
    @Override
    protected void checkForDelete(String id, Authentication principal, HttpServletRequest request) {
        super.checkForDelete(id, principal, request);
        List<AgentTmcDto> tmcsOnAgent = (List<AgentTmcDto>) enrichmentObject(id, agentTmcs, "agentCode");
        deleteNestedObject(agentTmcs, tmcsOnAgent, principal, request);
    }

    @Override
    protected DtoMapper<Agent, AgentDto> getMapStructMapper() {
        return AgentsMapper.INSTANCE;
    }

    /**
     * INN validation comes after the base field checks, so a body that fails them never reaches
     * InnValidator.
     */
    @Override
    protected void validateFields(AgentDto body, List<String> fieldNames) throws NoSuchFieldException, IllegalAccessException {
        super.validateFields(body, fieldNames);
        innValidator.isValid(body.getInn());
    }
}
