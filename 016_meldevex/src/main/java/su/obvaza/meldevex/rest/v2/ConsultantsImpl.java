/*
 * Exposes consultants as a REST dictionary by filling in the hooks of the generic
 * DictionaryBaseImpl. Spring injects two repositories for the base class: a paging CRUD repository
 * and a custom object repository. A consultant's code serves as its identifier on both the entity
 * and the DTO, and the shared MapStruct mapper converts between them.
 */
package su.obvaza.meldevex.rest.v2;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.common.rest.Dictionary;
import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectRepositoryCustom;
import su.obvaza.meldevex.dao.ConsultantRepository;
import su.obvaza.meldevex.dao.domain.Consultant;
import su.obvaza.meldevex.rest.v2.api.ConsultantsApi;
import su.obvaza.meldevex.rest.v2.api.models.ConsultantDto;
import su.obvaza.meldevex.rest.v2.mapper.ConsultantsMapper;

@Component
@Dictionary
public class ConsultantsImpl extends DictionaryBaseImpl<Consultant, ConsultantDto, String, String>
        implements ConsultantsApi.Interface {

    @Autowired
    private ObjectRepositoryCustom<Consultant, String> api;

    @Autowired
    private ConsultantRepository crud;

    @Override
    @PostConstruct
    public void postConstruct() {
        super.postConstruct();
    }

    /**
     * The identifier is the code string, so both id hooks read the same field, and setIdToDTO
     * writes it back.
     */
    @Override
    protected String getId(Consultant obj) { return obj.getCode(); }

    @Override
    public String getIdForDTO(ConsultantDto dtoObj) { return dtoObj.getCode(); }

    @Override
    protected void setIdToDTO(ConsultantDto dtoObj, String id) { dtoObj.setCode(id); }

    @Override
    protected PagingAndSortingRepository<Consultant, String> getRepository() {
        // This is a raw, unchecked cast. It only works at runtime if the injected
        // ConsultantRepository bean actually implements PagingAndSortingRepository.
        return (PagingAndSortingRepository) crud;
    }

    @Override
    public ObjectRepositoryCustom<Consultant, String> getCustomRepository() {
        return api;
    }

    @Override
    protected String getDefaultValueIfBodyNull() {
        return "";
    }

    @Override
    protected DtoMapper<Consultant, ConsultantDto> getMapStructMapper() {
        // Returns the mapper's singleton INSTANCE rather than a Spring bean, so the mapper is not
        // injected.
        return ConsultantsMapper.INSTANCE;
    }
}
