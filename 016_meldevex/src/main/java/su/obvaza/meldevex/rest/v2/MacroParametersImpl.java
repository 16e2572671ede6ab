/*
 * Binds MacroParameter entities and their DTOs to DictionaryBaseImpl through hook methods: reading
 * and writing ids, a paging repository, a custom repository and a MapStruct mapper. MacrosImpl
 * calls this bean to load, add, update and delete the parameters that belong to a macro.
 */
package su.obvaza.meldevex.rest.v2;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.common.rest.Dictionary;
import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectRepositoryCustom;
import su.obvaza.meldevex.dao.MacroParameterRepository;
import su.obvaza.meldevex.dao.domain.MacroParameter;
import su.obvaza.meldevex.rest.v2.api.MacroParametersApi;
import su.obvaza.meldevex.rest.v2.api.models.MacroParameterDto;
import su.obvaza.meldevex.rest.v2.mapper.MacroParametersMapper;

@Component
@Dictionary
public class MacroParametersImpl extends DictionaryBaseImpl<MacroParameter, MacroParameterDto, Integer, Integer> implements MacroParametersApi.Interface {

    @Autowired
    private ObjectRepositoryCustom<MacroParameter, Integer> api;
    @Autowired
    private MacroParameterRepository crud;

    /**
     * Only delegates to the base initialisation; parameters need no extra setup.
     */
    @PostConstruct
    @Override
    public void postConstruct() {
        super.postConstruct();
    }

    @Override
    protected Integer getId(MacroParameter obj) {
        // The entity id is also the value that the base passes to setIdToDTO.
        return obj.getId();
    }

    @Override
    public Integer getIdForDTO(MacroParameterDto dtoObj) {
        return dtoObj.getId();
    }

    @Override
    protected void setIdToDTO(MacroParameterDto dtoObj, Integer id) {
        dtoObj.setId(id);
    }

    @Override
    public PagingAndSortingRepository<MacroParameter, Integer> getRepository() {
        // Hands the base the CRUD repository as the paging repository it expects; the cast fails
        // at runtime if MacroParameterRepository is not one.
        return (PagingAndSortingRepository<MacroParameter, Integer>) crud;
    }

    @Override
    public ObjectRepositoryCustom<MacroParameter, Integer> getCustomRepository() {
        return api;
    }

    @Override
    protected DtoMapper<MacroParameter, MacroParameterDto> getMapStructMapper() {
        // The shared MapStruct instance converts between MacroParameter and MacroParameterDto.
        return MacroParametersMapper.INSTANCE;
    }
}
