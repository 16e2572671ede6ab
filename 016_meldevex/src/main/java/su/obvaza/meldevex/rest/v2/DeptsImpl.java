/*
 * Exposes the department dictionary through the v2 DeptsApi by filling the DictionaryBaseImpl
 * hooks for Dept and DeptDto. The Integer code is the identifier on both, the injected CRUD and
 * custom repositories are returned as they are, and DeptsMapper converts between entity and DTO.
 */
package su.obvaza.meldevex.rest.v2;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.common.rest.Dictionary;
import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectRepositoryCustom;
import su.obvaza.meldevex.dao.DeptRepository;
import su.obvaza.meldevex.dao.domain.Dept;
import su.obvaza.meldevex.rest.v2.api.DeptsApi;
import su.obvaza.meldevex.rest.v2.api.models.DeptDto;
import su.obvaza.meldevex.rest.v2.mapper.DeptsMapper;

@Component
@Dictionary
public class DeptsImpl extends DictionaryBaseImpl<Dept, DeptDto, Integer, Integer> implements DeptsApi.Interface {

    @Autowired
    private ObjectRepositoryCustom<Dept, Integer> api;

    @Autowired
    private DeptRepository crud;

    @PostConstruct
    @Override
    public void postConstruct(){
        super.postConstruct();
    }

    @Override
    protected Integer getId(Dept obj) {
        // The code field is the identity, and it is kept consistent with getIdForDTO and
        // setIdToDTO below.
        return obj.getCode();
    }

    @Override
    public Integer getIdForDTO(DeptDto dtoObj) {
        return dtoObj.getCode();
    }

    @Override
    protected void setIdToDTO(DeptDto dtoObj, Integer id) {
        dtoObj.setCode(id);
    }

    @Override
    protected PagingAndSortingRepository<Dept, Integer> getRepository() {
        return crud;
    }

    @Override
    public ObjectRepositoryCustom<Dept, Integer> getCustomRepository() {
        return api;
    }

    @Override
    protected DtoMapper<Dept, DeptDto> getMapStructMapper() {
        return DeptsMapper.INSTANCE;
    }
}
