/*
 * REST handlers for groups of structural tags on top of LocalBaseImpl. Besides the id accessors,
 * repository and mapper it provides, it keeps group names unique within a cluster on both add and
 * update. It also refuses to delete a group that still contains structural tags. Each check calls
 * the base version first and reports problems as IllegalArgumentException.
 */
package su.obvaza.meldevex.rest.v2;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.security.core.Authentication;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.domain.StructuralTagsGroup;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectRepositoryCustom;
import su.obvaza.meldevex.core.cashregistry.repository.StructuralTagRepository;
import su.obvaza.meldevex.core.cashregistry.repository.StructuralTagsGroupRepository;
import su.obvaza.meldevex.rest.v2.api.StructuralTagsGroupsApi;
import su.obvaza.meldevex.rest.v2.api.models.StructuralTagsGroupDto;
import su.obvaza.meldevex.rest.v2.mapper.StructuralTagsGroupsMapper;

/**
 * Класс для REST сервиса, предоставляющего API для работы с группами структурных тегов.
 */
@Component
public class StructuralTagsGroupsImpl extends LocalBaseImpl<StructuralTagsGroup, StructuralTagsGroupDto, String, String>
    implements StructuralTagsGroupsApi.Interface {
  /**
   * The same bean is cast to both repository interfaces in the getters below and also answers the
   * name-and-cluster lookup.
   */
  @Qualifier("structuralTagsGroupRepositoryService")
  @Autowired
  private StructuralTagsGroupRepository repository;

  @Qualifier("structuralTagRepositoryService")
  @Autowired
  private StructuralTagRepository structuralTagRepository;

  @Override
  protected String getId(StructuralTagsGroup obj) {
    return obj.getId();
  }

  @Override
  public String getIdForDTO(StructuralTagsGroupDto dtoObj) {
    return dtoObj.getId();
  }

  @Override
  protected void setIdToDTO(StructuralTagsGroupDto dtoObj, String id) {
    dtoObj.setId(id);
  }

  @Override
  protected PagingAndSortingRepository<StructuralTagsGroup, String> getRepository() {
    return (PagingAndSortingRepository<StructuralTagsGroup, String>) repository;
  }

  @Override
  public ObjectRepositoryCustom<StructuralTagsGroup, String> getCustomRepository() {
    return (ObjectRepositoryCustom<StructuralTagsGroup, String>) repository;
  }

  @Override
  protected void checkForDelete(String id, Authentication principal, HttpServletRequest request) {
    super.checkForDelete(id, principal, request);
    // Any tag still referencing this group blocks the delete, and those tags must be removed
    // first.
    if (CollectionUtils.isNotEmpty(structuralTagRepository.findByStructuralTagsGroup(id))) {
      throw new IllegalArgumentException("Перед удалением \"Типа структурных меток\" сперва необходимо удалить все " +
          "входящие в него метки.");
    }
  }

  @Override
  protected void checkForAdd(StructuralTagsGroupDto body) throws Exception {
    super.checkForAdd(body);
    checkStructuralTagGroup(body);
  }

  @Override
  protected void checkForUpdate(StructuralTagsGroupDto body, String id, List<String> fields) throws Exception {
    super.checkForUpdate(body, id, fields);
    // Runs on every update regardless of the field list, using the body's name, cluster id and id
    // rather than the path id.
    checkStructuralTagGroup(body);
  }

  /**
   * A stored group with the same name and cluster id conflicts unless it has the body's own id.
   * For example, with group g1 named A in cluster c1, a body named A in c1 with id g1 passes as an
   * update of itself. Id g2 is refused, and so is a body with no id, because equals on a null id
   * is false.
   */
  private void checkStructuralTagGroup(StructuralTagsGroupDto body) {
    StructuralTagsGroup group = repository.findByNameAndClusterId(body.getName(), body.getClusterId());
    if (group != null && !group.getId().equals(body.getId())) {
      throw new IllegalArgumentException("The type of structure tag with the name \"" + body.getName() + "\" is already" +
          " contained in the cluster with the ID \"" + body.getClusterId());
    }
  }

  @Override
  protected DtoMapper<StructuralTagsGroup, StructuralTagsGroupDto> getMapStructMapper() {
    return StructuralTagsGroupsMapper.INSTANCE;
  }
}
