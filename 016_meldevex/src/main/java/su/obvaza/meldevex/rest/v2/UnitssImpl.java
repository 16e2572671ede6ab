/*
 * Serves the Units dictionary over REST, using the Integer code as the id on both the entity and
 * the DTO. It connects the base class to its repositories and mapper and adds no further logic.
 */
package su.obvaza.meldevex.rest.v2;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.common.rest.Dictionary;
import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectRepositoryCustom;
import su.obvaza.meldevex.dao.UnitsRepository;
import su.obvaza.meldevex.dao.domain.Units;
import su.obvaza.meldevex.rest.v2.api.UnitssApi;
import su.obvaza.meldevex.rest.v2.api.models.UnitsDto;
import su.obvaza.meldevex.rest.v2.mapper.UnitssMapper;

@Component
@Dictionary
public class UnitssImpl extends DictionaryBaseImpl<Units, UnitsDto, Integer, Integer> implements UnitssApi.Interface {
    /**
     * api and crud are what getCustomRepository and getRepository return to the base class.
     */
    @Autowired
    private ObjectRepositoryCustom<Units, Integer> api;
    @Autowired
    private UnitsRepository crud;

    @PostConstruct
    @Override
    public void postConstruct() {
        super.postConstruct();
    }

    /**
     * code is the key, so getId, getIdForDTO and setIdToDTO must all read and write this field to
     * stay in agreement.
     */
    @Override
    protected Integer getId(Units obj) {
        return obj.getCode();
    }

    @Override
    public Integer getIdForDTO(UnitsDto dtoObj) {
        return dtoObj.getCode();
    }

    @Override
    protected void setIdToDTO(UnitsDto dtoObj, Integer id) {
        dtoObj.setCode(id);
    }

    @Override
    protected PagingAndSortingRepository<Units, Integer> getRepository() {
        return crud;
    }

    @Override
    public ObjectRepositoryCustom<Units, Integer> getCustomRepository() {
        return api;
    }

    @Override
    protected DtoMapper<Units, UnitsDto> getMapStructMapper() {
        return UnitssMapper.INSTANCE;
    }
}
