/*
 * Exposes action parameters as a dictionary REST resource by supplying DictionaryBaseImpl's hooks.
 * The numeric id field serves as the key on both entity and DTO, while the injected CRUD and
 * custom repositories and the MapStruct mapper carry the inherited read and write operations. It
 * has no nested records and adds no behaviour beyond these bindings.
 */
package su.obvaza.meldevex.rest.v2;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.common.rest.Dictionary;
import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectRepositoryCustom;
import su.obvaza.meldevex.dao.ActionParameterRepository;
import su.obvaza.meldevex.dao.domain.ActionParameter;
import su.obvaza.meldevex.rest.v2.api.ActionParametersApi;
import su.obvaza.meldevex.rest.v2.api.models.ActionParameterDto;
import su.obvaza.meldevex.rest.v2.mapper.ActionParametersMapper;

@Component
@Dictionary
public class ActionParametersImpl extends DictionaryBaseImpl<ActionParameter, ActionParameterDto, Integer, Integer> implements ActionParametersApi.Interface {
    @Autowired
    private ObjectRepositoryCustom<ActionParameter, Integer> api;
    @Autowired
    private ActionParameterRepository crud;

    @Override
    @PostConstruct
    public void postConstruct() {
        super.postConstruct();
    }

    @Override
    protected Integer getId(ActionParameter obj) {
        return obj.getId();
    }

    @Override
    public Integer getIdForDTO(ActionParameterDto dtoObj) {
        return dtoObj.getId();
    }

    @Override
    protected void setIdToDTO(ActionParameterDto dtoObj, Integer id) {
        dtoObj.setId(id);
    }

    /**
     * The raw cast bypasses generics; the JVM checks only that the repository is a
     * PagingAndSortingRepository.
     */
    @Override
    protected PagingAndSortingRepository<ActionParameter, Integer> getRepository() {
        return (PagingAndSortingRepository) crud;
    }

    @Override
    public ObjectRepositoryCustom<ActionParameter, Integer> getCustomRepository() {
        return api;
    }

    @Override
    protected DtoMapper<ActionParameter, ActionParameterDto> getMapStructMapper() {
        return ActionParametersMapper.INSTANCE;
    }
}
