/*
 * Serves as the dictionary REST handler for card groups with Integer ids. It plugs the card group
 * repositories, the MapStruct mapper and the idcardgroup accessors into DictionaryBaseImpl, which
 * carries out the request handling.
 */
package su.obvaza.meldevex.rest.v2;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.common.rest.Dictionary;
import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectRepositoryCustom;
import su.obvaza.meldevex.dao.CardGroupRepository;
import su.obvaza.meldevex.dao.custom.CardGroupCustomRepository;
import su.obvaza.meldevex.dao.domain.CardGroup;
import su.obvaza.meldevex.rest.v2.api.CardGroupsApi;
import su.obvaza.meldevex.rest.v2.api.models.CardGroupDto;
import su.obvaza.meldevex.rest.v2.mapper.CardGroupsMapper;

@Component
@Dictionary
public class CardGroupsImpl extends DictionaryBaseImpl<CardGroup, CardGroupDto, Integer, Integer>
    implements CardGroupsApi.Interface {

    @Autowired
    private CardGroupRepository repository;

    @Autowired
    private CardGroupCustomRepository customRepository;

    // Переопределен, чтобы инициализация вызывалась для этого бина
    @PostConstruct
    @Override
    public void postConstruct() {
        super.postConstruct();
    }

    @Override
    protected DtoMapper<CardGroup, CardGroupDto> getMapStructMapper() {
        return CardGroupsMapper.INSTANCE;
    }

    @Override
    protected Integer getId(CardGroup obj) {
        // The entity key is idcardgroup; getIdForDTO and setIdToDTO read and write the same field
        // on the DTO, so both sides share one key.
        return obj.getIdcardgroup();
    }

    @Override
    public Integer getIdForDTO(CardGroupDto dtoObj) {
        return dtoObj.getIdcardgroup();
    }

    @Override
    protected void setIdToDTO(CardGroupDto dtoObj, Integer id) {
        dtoObj.setIdcardgroup(id);
    }

    @Override
    protected PagingAndSortingRepository<CardGroup, Integer> getRepository() {
        // The cast hands the autowired CardGroupRepository back under the
        // PagingAndSortingRepository type the base contract declares.
        return (PagingAndSortingRepository) repository;
    }

    @Override
    public ObjectRepositoryCustom<CardGroup, Integer> getCustomRepository() {
        // The same is done for the custom repository, exposed under the ObjectRepositoryCustom
        // type with Integer ids.
        return (ObjectRepositoryCustom) customRepository;
    }
}
