/*
 * Provides user-to-role assignment records as a dictionary endpoint over REST v2, relying on the
 * dictionary base for the operations. This class supplies integer id access, a custom object
 * repository for filtered lookups, a CRUD repository raw-cast to the paging interface, and the
 * mapper. RolesImpl searches records of this type by roleCode to refuse deleting a role that is
 * still assigned.
 */
package su.obvaza.meldevex.rest.v2;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.common.rest.Dictionary;
import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectRepositoryCustom;
import su.obvaza.meldevex.dao.RoleUserRepository;
import su.obvaza.meldevex.dao.domain.RoleUser;
import su.obvaza.meldevex.rest.v2.api.RoleUsersApi;
import su.obvaza.meldevex.rest.v2.api.models.RoleUserDto;
import su.obvaza.meldevex.rest.v2.mapper.RoleUsersMapper;

@Component
@Dictionary
public class RoleUsersImpl extends DictionaryBaseImpl<RoleUser, RoleUserDto, Integer, Integer> implements RoleUsersApi.Interface {

    @Autowired
    private ObjectRepositoryCustom<RoleUser, Integer> api;

    @Autowired
    private RoleUserRepository crud;

    @PostConstruct
    @Override
    public void postConstruct() {
        super.postConstruct();
    }

    @Override
    protected Integer getId(RoleUser obj) {
        return obj.getId();
    }

    @Override
    public Integer getIdForDTO(RoleUserDto dtoObj) {
        return dtoObj.getId();
    }

    @Override
    protected void setIdToDTO(RoleUserDto dtoObj, Integer id) {
        dtoObj.setId(id);
    }

    @Override
    protected PagingAndSortingRepository<RoleUser, Integer> getRepository() {
        // The raw cast is unchecked, so a repository without the paging interface fails only when
        // this getter is called.
        return (PagingAndSortingRepository) crud;
    }

    @Override
    public ObjectRepositoryCustom<RoleUser, Integer> getCustomRepository() {
        return api;
    }

    @Override
    protected DtoMapper<RoleUser, RoleUserDto> getMapStructMapper() {
        return RoleUsersMapper.INSTANCE;
    }
}
