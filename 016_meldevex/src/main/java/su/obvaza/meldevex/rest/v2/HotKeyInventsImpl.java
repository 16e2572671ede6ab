/*
 * Dictionary endpoint for hot key invent records, keyed by their Integer id. It only supplies the
 * id accessors, repositories and mapper that DictionaryBaseImpl works with. HotKeysImpl injects
 * this bean to read, add, update and delete the invent entries tied to a hot key through their
 * hotKeyCode field.
 */
package su.obvaza.meldevex.rest.v2;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.common.rest.Dictionary;
import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectRepositoryCustom;
import su.obvaza.meldevex.dao.HotKeyInventRepository;
import su.obvaza.meldevex.dao.domain.HotKeyInvent;
import su.obvaza.meldevex.rest.v2.api.HotKeyInventsApi;
import su.obvaza.meldevex.rest.v2.api.models.HotKeyInventDto;
import su.obvaza.meldevex.rest.v2.mapper.HotKeyInventsMapper;

@Component
@Dictionary
public class HotKeyInventsImpl
        extends DictionaryBaseImpl<HotKeyInvent, HotKeyInventDto, Integer, Integer>
        implements HotKeyInventsApi.Interface {

    /**
     * Custom repository, resolved by its generic type.
     */
    @Autowired
    private ObjectRepositoryCustom<HotKeyInvent, Integer> api;

    /**
     * Paging and CRUD repository, returned through a raw cast in getRepository.
     */
    @Autowired
    private HotKeyInventRepository crud;

    /**
     * Only delegates to the base. The annotation makes the container call it once after injection.
     */
    @Override
    @PostConstruct
    public void postConstruct() {
        super.postConstruct();
    }

    /**
     * The numeric id is used as the key for both the entity and the DTO.
     */
    @Override
    protected Integer getId(HotKeyInvent obj) {
        return obj.getId();
    }

    @Override
    public Integer getIdForDTO(HotKeyInventDto dtoObj) {
        return dtoObj.getId();
    }

    @Override
    protected void setIdToDTO(HotKeyInventDto dtoObj, Integer id) {
        dtoObj.setId(id);
    }

    @Override
    protected PagingAndSortingRepository<HotKeyInvent, Integer> getRepository() {
        return (PagingAndSortingRepository) crud;
    }

    @Override
    public ObjectRepositoryCustom<HotKeyInvent, Integer> getCustomRepository() {
        return api;
    }

    @Override
    protected DtoMapper<HotKeyInvent, HotKeyInventDto> getMapStructMapper() {
        return HotKeyInventsMapper.INSTANCE;
    }

}
