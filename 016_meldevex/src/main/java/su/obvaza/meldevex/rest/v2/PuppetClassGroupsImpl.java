/*
 * Serves puppet class groups with String ids on top of LocalBaseImpl. A group is unique by name
 * and node type together: the add check, the update check and the base's uniqueness hook all add
 * nodeType to the name filter. Deletion is refused while the CASH environment with the lowest
 * order still has non-deleted puppet classes in the group. Each check override calls the base
 * check first, so base rules are applied before these.
 */
package su.obvaza.meldevex.rest.v2;

import com.google.common.collect.Multimap;

import java.util.List;
import java.util.Set;

import javax.annotation.PostConstruct;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.security.core.Authentication;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.domain.PuppetClassGroup;
import su.obvaza.meldevex.core.cashregistry.domain.PuppetNodeType;
import su.obvaza.meldevex.core.cashregistry.domain.tree.AbstractFilter;
import su.obvaza.meldevex.core.cashregistry.repository.EnvironmentRepository;
import su.obvaza.meldevex.core.cashregistry.repository.FilterBuilder;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectRepositoryCustom;
import su.obvaza.meldevex.core.cashregistry.repository.PuppetClassGroupRepository;
import su.obvaza.meldevex.core.cashregistry.repository.PuppetClassRepository;
import su.obvaza.meldevex.rest.v2.api.PuppetClassGroupsApi;
import su.obvaza.meldevex.rest.v2.api.models.PuppetClassGroupDto;
import su.obvaza.meldevex.rest.v2.mapper.PuppetClassGroupsMapper;

@Component
public class PuppetClassGroupsImpl
        extends LocalBaseImpl<PuppetClassGroup, PuppetClassGroupDto, String, String>
        implements PuppetClassGroupsApi.Interface {

    /**
     * Used both as the filter field and to detect a name change in the updated-fields list.
     */
    private static final String NAME = "name";

    @Autowired
    private PuppetClassGroupRepository repository;

    @Autowired
    @Qualifier("puppetClassRepositoryService")
    private PuppetClassRepository puppetClassRepository;

    @Autowired
    private EnvironmentRepository environmentRepository;

    @Override
    @PostConstruct
    public void postConstruct() {
        super.postConstruct();
    }

    @Override
    protected String getId(PuppetClassGroup obj) {
        return obj.getId();
    }

    @Override
    public String getIdForDTO(PuppetClassGroupDto dtoObj) {
        return dtoObj.getId();
    }

    @Override
    protected void setIdToDTO(PuppetClassGroupDto dtoObj, String id) {
        dtoObj.setId(id);
    }

    @Override
    protected PagingAndSortingRepository<PuppetClassGroup, String> getRepository() {
        return (PagingAndSortingRepository) repository;
    }

    @Override
    public ObjectRepositoryCustom<PuppetClassGroup, String> getCustomRepository() {
        return (ObjectRepositoryCustom) repository;
    }

    @Override
    protected void checkForAdd(PuppetClassGroupDto body) throws Exception {
        super.checkForAdd(body);
        Multimap<String, AbstractFilter> filters = new FilterBuilder()
                .add(NAME, body.getName())
                .add("nodeType", body.getNodeType().getValue())
                .build();
        if (CollectionUtils.isNotEmpty(repository.findIds(filters))) {
            throw new IllegalArgumentException("PuppetClassGroup with name " + body.getName() + " already exists");
        }
    }

    @Override
    protected void checkForUpdate(PuppetClassGroupDto body, String id, List<String> fields) throws Exception {
        super.checkForUpdate(body, id, fields);
        // The stored group is loaded first; it provides the old name and the fallback node type.
        PuppetClassGroup configTag = repository.findOne(id);
        if (configTag == null) {
            throw new IllegalArgumentException("not found PuppetClassGroup with id " + id);
        }
        // Only checked when name is among the updated fields and actually changes, so resending
        // the current name skips the query. The nodeType comes from the body, or from the stored
        // group when the body has none.
        if (fields.contains(NAME) && !configTag.getName().equals(body.getName())) {
            // The body's enum value and the stored enum's name() feed the same filter, so both
            // must give the same string for one node type.
            String nodeType = body.getNodeType() != null ? body.getNodeType().getValue() : configTag.getNodeType().name();
            Multimap<String, AbstractFilter> filters = new FilterBuilder()
                    .add(NAME, body.getName())
                    .add("nodeType", nodeType)
                    .build();
            // The group being updated can't match here, because its stored name differs from the
            // new one, so any id found belongs to another group.
            Set<String> ids = repository.findIds(filters);
            if (CollectionUtils.isNotEmpty(ids)) {
                throw new IllegalArgumentException("PuppetClassGroup with name = " + body.getName() + " already exists with other id = " + ids.iterator().next());
            }
        }
    }

    @Override
    protected void checkForDelete(String id, Authentication principal, HttpServletRequest request) {
        super.checkForDelete(id, principal, request);
        String developmentEnvironmentId = environmentRepository.getEnvironmentIdWithMinOrder(null, PuppetNodeType.CASH);
        if (developmentEnvironmentId != null) {
            Multimap<String, AbstractFilter> filters = new FilterBuilder()
                    .add("environmentId", developmentEnvironmentId)
                    .add("groupId", id)
                    .add("deleted", false)
                    .build();
            // Classes flagged deleted are excluded, so only live classes block the delete, and
            // their ids are listed in the error.
            Set<String> classesIds = puppetClassRepository.findIds(filters);
            if (CollectionUtils.isNotEmpty(classesIds)) {
                throw new IllegalArgumentException("Can't delete puppetClassGroup with id = " + id + " because it use in puppetClasses with ids " + classesIds);
            }
        }
    }

    @Override
    protected void addAdditionalFiltersForUnique(FilterBuilder builder, PuppetClassGroupDto body, String resolvedFieldName, String value) {
        super.addAdditionalFiltersForUnique(builder, body, resolvedFieldName, value);
        builder.add("nodeType", body.getNodeType().getValue());
    }
    
    @Override
    protected DtoMapper<PuppetClassGroup, PuppetClassGroupDto> getMapStructMapper() {
        return PuppetClassGroupsMapper.INSTANCE;
    }
}
