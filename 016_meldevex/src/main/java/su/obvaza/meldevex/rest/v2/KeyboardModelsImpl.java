/*
 * Endpoint for keyboard models with String ids, built on LocalBaseImpl. The class supplies the id
 * accessors, the mapper and one KeyboardModelRepository bean, which getRepository and
 * getCustomRepository both return under different types through raw casts. postConstruct only
 * delegates to the base class so that the container runs the base setup after injection.
 */
package su.obvaza.meldevex.rest.v2;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.domain.KeyboardModel;
import su.obvaza.meldevex.core.cashregistry.repository.KeyboardModelRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectRepositoryCustom;
import su.obvaza.meldevex.rest.v2.api.KeyboardModelsApi;
import su.obvaza.meldevex.rest.v2.api.models.KeyboardModelDto;
import su.obvaza.meldevex.rest.v2.mapper.KeyboardModelsMapper;

@Component
public class KeyboardModelsImpl
                extends LocalBaseImpl<KeyboardModel, KeyboardModelDto, String, String>
                implements KeyboardModelsApi.Interface {

    /**
     * The only repository; both accessors below cast it.
     */
    @Autowired
    private KeyboardModelRepository repository;

    @Override
    @PostConstruct
    public void postConstruct() {
        super.postConstruct();
    }

    /**
     * The String id is shared by the entity and the DTO.
     */
    @Override
    protected String getId(KeyboardModel obj) {
        return obj.getId();
    }

    @Override
    public String getIdForDTO(KeyboardModelDto dtoObj) {
        return dtoObj.getId();
    }

    @Override
    protected void setIdToDTO(KeyboardModelDto dtoObj, String id) {
        dtoObj.setId(id);
    }

    /**
     * Raw cast to the paging type the base class expects.
     */
    @Override
    protected PagingAndSortingRepository<KeyboardModel, String> getRepository() {
        return (PagingAndSortingRepository) repository;
    }

    /**
     * The same bean is returned again, cast to the custom repository type.
     */
    @Override
    public ObjectRepositoryCustom<KeyboardModel, String> getCustomRepository() {
        return (ObjectRepositoryCustom) repository;
    }

    @Override
    protected DtoMapper<KeyboardModel, KeyboardModelDto> getMapStructMapper() {
        return KeyboardModelsMapper.INSTANCE;
    }

}
