/*
 * Provides role relation records as a dictionary endpoint over REST v2. Operations are inherited
 * from the dictionary base, and this class supplies integer id access, the repositories and the
 * mapper. Filtered lookups use the injected custom object repository, while paging and CRUD calls
 * go to a separate repository raw-cast to the paging interface. RolesImpl hands this bean to its
 * nested-object helpers for the relations whose primaryRole is a given role.
 */
package su.obvaza.meldevex.rest.v2;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.common.rest.Dictionary;
import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectRepositoryCustom;
import su.obvaza.meldevex.dao.RoleRelationRepository;
import su.obvaza.meldevex.dao.domain.RoleRelation;
import su.obvaza.meldevex.rest.v2.api.RoleRelationsApi;
import su.obvaza.meldevex.rest.v2.api.models.RoleRelationDto;
import su.obvaza.meldevex.rest.v2.mapper.RoleRelationsMapper;

@Component
@Dictionary
public class RoleRelationsImpl extends DictionaryBaseImpl<RoleRelation, RoleRelationDto, Integer, Integer> implements RoleRelationsApi.Interface {

    @Autowired
    private ObjectRepositoryCustom<RoleRelation, Integer> api;

    @Autowired
    private RoleRelationRepository crud;

    @PostConstruct
    @Override
    public void postConstruct() {
        super.postConstruct();
    }

    @Override
    protected Integer getId(RoleRelation obj) {
        return obj.getId();
    }

    @Override
    public Integer getIdForDTO(RoleRelationDto dtoObj) {
        return dtoObj.getId();
    }

    @Override
    protected void setIdToDTO(RoleRelationDto dtoObj, Integer id) {
        dtoObj.setId(id);
    }

    @Override
    protected PagingAndSortingRepository<RoleRelation, Integer> getRepository() {
        // The unchecked raw cast succeeds at compile time whatever the repository type. A mismatch
        // shows up as ClassCastException only when this is called.
        return (PagingAndSortingRepository) crud;
    }

    @Override
    public ObjectRepositoryCustom<RoleRelation, Integer> getCustomRepository() {
        return api;
    }

    @Override
    protected DtoMapper<RoleRelation, RoleRelationDto> getMapStructMapper() {
        return RoleRelationsMapper.INSTANCE;
    }
}
