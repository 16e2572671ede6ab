/*
 * Exposes action panel items as a dictionary REST resource by filling in the hooks of
 * DictionaryBaseImpl. The item's code serves as its id on both the entity and the DTO, and the two
 * injected repositories plus the MapStruct mapper back the inherited operations. ActionPanelsImpl
 * injects this component to load, add, update and delete the items that belong to a panel.
 */
package su.obvaza.meldevex.rest.v2;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.common.rest.Dictionary;
import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectRepositoryCustom;
import su.obvaza.meldevex.dao.ActionPanelItemRepository;
import su.obvaza.meldevex.dao.domain.ActionPanelItem;
import su.obvaza.meldevex.rest.v2.api.ActionPanelItemsApi;
import su.obvaza.meldevex.rest.v2.api.models.ActionPanelItemDto;
import su.obvaza.meldevex.rest.v2.mapper.ActionPanelItemsMapper;

@Component
@Dictionary
public class ActionPanelItemsImpl extends DictionaryBaseImpl<ActionPanelItem, ActionPanelItemDto, Integer, Integer> implements ActionPanelItemsApi.Interface {
    @Autowired
    private ObjectRepositoryCustom<ActionPanelItem, Integer> api;
    @Autowired
    private ActionPanelItemRepository crud;

    @Override
    @PostConstruct
    public void postConstruct() {
        super.postConstruct();
    }

    @Override
    protected Integer getId(ActionPanelItem obj) {
        return obj.getCode();
    }

    @Override
    public Integer getIdForDTO(ActionPanelItemDto dtoObj) {
        return dtoObj.getCode();
    }

    @Override
    public void setIdToDTO(ActionPanelItemDto dtoObj, Integer id) {
        dtoObj.setCode(id);
    }

    /**
     * The raw cast drops the generic check, so at runtime only the PagingAndSortingRepository type
     * is verified.
     */
    @Override
    public PagingAndSortingRepository<ActionPanelItem, Integer> getRepository() {
        return (PagingAndSortingRepository) crud;
    }

    @Override
    public ObjectRepositoryCustom<ActionPanelItem, Integer> getCustomRepository() {
        return api;
    }

    @Override
    protected DtoMapper<ActionPanelItem, ActionPanelItemDto> getMapStructMapper() {
        return ActionPanelItemsMapper.INSTANCE;
    }
}
