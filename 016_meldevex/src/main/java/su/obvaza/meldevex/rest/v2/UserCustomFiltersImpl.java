/*
 * Serves the REST operations for user custom filters, with all CRUD behaviour inherited from
 * LocalBaseImpl. This class only supplies the id accessors, the repository and the MapStruct
 * mapper that the base class calls.
 */
package su.obvaza.meldevex.rest.v2;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.domain.UserCustomFilter;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectRepositoryCustom;
import su.obvaza.meldevex.core.cashregistry.repository.UserCustomFilterRepository;
import su.obvaza.meldevex.rest.v2.api.UserCustomFiltersApi;
import su.obvaza.meldevex.rest.v2.api.models.UserCustomFilterDto;
import su.obvaza.meldevex.rest.v2.mapper.UserCustomFiltersMapper;

@Component
public class UserCustomFiltersImpl extends LocalBaseImpl<UserCustomFilter, UserCustomFilterDto, String, String> implements UserCustomFiltersApi.Interface {

    @Autowired
    private UserCustomFilterRepository repository;

    /**
     * Annotated so the container invokes it after injection; it only runs the base initialisation.
     */
    @PostConstruct
    @Override
    public void postConstruct() {
        super.postConstruct();
    }

    @Override
    protected String getId(UserCustomFilter obj) {
        // The entity id and the DTO id are the same string, so the base class can match stored
        // filters to request bodies directly.
        return obj.getId();
    }

    @Override
    public String getIdForDTO(UserCustomFilterDto dtoObj) {
        return dtoObj.getId();
    }

    @Override
    protected void setIdToDTO(UserCustomFilterDto dtoObj, String id) {
        dtoObj.setId(id);
    }

    @Override
    protected PagingAndSortingRepository<UserCustomFilter, String> getRepository() {
        // Raw casts: the injected repository must implement both PagingAndSortingRepository and
        // ObjectRepositoryCustom, or these calls fail at runtime.
        return (PagingAndSortingRepository) repository;
    }

    @Override
    public ObjectRepositoryCustom<UserCustomFilter, String> getCustomRepository() {
        return (ObjectRepositoryCustom) repository;
    }

    @Override
    protected DtoMapper<UserCustomFilter, UserCustomFilterDto> getMapStructMapper() {
        return UserCustomFiltersMapper.INSTANCE;
    }
}
