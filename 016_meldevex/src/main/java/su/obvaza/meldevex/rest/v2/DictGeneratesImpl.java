/*
 * Serves generate dictionary-state records through the v2 DictGeneratesApi on top of
 * LocalBaseImpl, with the String id as the identifier on both DictGenerate and DictGenerateDto.
 * One repository bean, chosen by name, backs both repository hooks, and DictGeneratesMapper
 * converts between entity and DTO.
 */
package su.obvaza.meldevex.rest.v2;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.domain.dictstates.DictGenerate;
import su.obvaza.meldevex.core.cashregistry.repository.DictGenerateRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectRepositoryCustom;
import su.obvaza.meldevex.rest.v2.api.DictGeneratesApi;
import su.obvaza.meldevex.rest.v2.api.models.DictGenerateDto;
import su.obvaza.meldevex.rest.v2.mapper.DictGeneratesMapper;

@Component
public class DictGeneratesImpl extends LocalBaseImpl<DictGenerate, DictGenerateDto, String, String>
                               implements DictGeneratesApi.Interface {

    /**
     * The bean named dictGenerateRepositoryService is returned from getRepository and
     * getCustomRepository alike, so its type has to implement both PagingAndSortingRepository and
     * ObjectRepositoryCustom for DictGenerate keyed by String.
     */
    @Autowired
    @Qualifier("dictGenerateRepositoryService")
    private DictGenerateRepository repository;

    @PostConstruct
    @Override
    public void postConstruct(){
        super.postConstruct();
    }

    @Override
    protected String getId(DictGenerate obj) {
        return obj.getId();
    }

    @Override
    public String getIdForDTO(DictGenerateDto dtoObj) {
        return dtoObj.getId();
    }

    @Override
    protected void setIdToDTO(DictGenerateDto dtoObj, String id) {
        dtoObj.setId(id);
    }

    @Override
    protected PagingAndSortingRepository<DictGenerate, String> getRepository() {
        return repository;
    }

    @Override
    public ObjectRepositoryCustom<DictGenerate, String> getCustomRepository() {
        return repository;
    }

    @Override
    protected DtoMapper<DictGenerate, DictGenerateDto> getMapStructMapper() {
        return DictGeneratesMapper.INSTANCE;
    }


}
