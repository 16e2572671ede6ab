/*
 * Provides role command records as a dictionary endpoint over REST v2. Behaviour comes from the
 * dictionary base, and this class supplies only integer id access, the repositories and the
 * mapper. It uses two separately injected beans: a custom object repository for filtered lookups
 * and a CRUD repository that is raw-cast to the paging interface. RolesImpl passes this bean to
 * its nested-object helpers for the commands linked to a role by roleCode.
 */
package su.obvaza.meldevex.rest.v2;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.common.rest.Dictionary;
import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectRepositoryCustom;
import su.obvaza.meldevex.dao.RoleCommandRepository;
import su.obvaza.meldevex.dao.domain.RoleCommand;
import su.obvaza.meldevex.rest.v2.api.RoleCommandsApi;
import su.obvaza.meldevex.rest.v2.api.models.RoleCommandDto;
import su.obvaza.meldevex.rest.v2.mapper.RoleCommandsMapper;

@Component
@Dictionary
public class RoleCommandsImpl extends DictionaryBaseImpl<RoleCommand, RoleCommandDto, Integer, Integer> implements RoleCommandsApi.Interface {

    @Autowired
    private ObjectRepositoryCustom<RoleCommand, Integer> api;

    @Autowired
    private RoleCommandRepository crud;

    @PostConstruct
    @Override
    public void postConstruct() {
        super.postConstruct();
    }

    @Override
    protected Integer getId(RoleCommand obj) {
        return obj.getId();
    }

    @Override
    public Integer getIdForDTO(RoleCommandDto dtoObj) {
        return dtoObj.getId();
    }

    @Override
    protected void setIdToDTO(RoleCommandDto dtoObj, Integer id) {
        dtoObj.setId(id);
    }

    @Override
    protected PagingAndSortingRepository<RoleCommand, Integer> getRepository() {
        // The raw cast compiles for any repository type. A repository that does not extend the
        // paging interface fails only when this getter is called.
        return (PagingAndSortingRepository) crud;
    }

    @Override
    public ObjectRepositoryCustom<RoleCommand, Integer> getCustomRepository() {
        return api;
    }

    @Override
    protected DtoMapper<RoleCommand, RoleCommandDto> getMapStructMapper() {
        return RoleCommandsMapper.INSTANCE;
    }
}
