/*
 * REST handlers for shop group labels, built on the generic LocalBaseImpl. The class supplies the
 * id accessors, the repository and the mapper, and adds guards to the add, update and delete
 * checks. The guards protect the label named "SHOP_GROUP", which can't be created, changed or
 * removed through this API. A group label also can't be deleted while shop labels still reference
 * it. Each override calls the base check first, so the base rules run before these.
 */
package su.obvaza.meldevex.rest.v2;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.security.core.Authentication;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.domain.ShopGroupLabel;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectRepositoryCustom;
import su.obvaza.meldevex.core.cashregistry.repository.ShopGroupLabelRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ShopLabelRepository;
import su.obvaza.meldevex.rest.v2.api.ShopGroupLabelsApi;
import su.obvaza.meldevex.rest.v2.api.models.ShopGroupLabelDto;
import su.obvaza.meldevex.rest.v2.mapper.ShopGroupLabelsMapper;

/**
 * Класс для REST сервиса, предоставляющего API для работы с классификацией магазинов.
 */
@Component
public class ShopGroupLabelsImpl extends LocalBaseImpl<ShopGroupLabel, ShopGroupLabelDto, String, String> implements ShopGroupLabelsApi.Interface {
  private static final Logger log = LoggerFactory.getLogger(ShopGroupLabelsImpl.class);

  /**
   * One bean serves as both the paging repository and the custom repository. The two getters below
   * cast it, so the bean must implement both interfaces or the cast fails with ClassCastException.
   */
  @Qualifier("shopGroupLabelRepositoryService")
  @Autowired
  private ShopGroupLabelRepository repository;

  /**
   * Consulted only on delete, to find shop labels that reference a group label.
   */
  @Qualifier("shopLabelRepositoryService")
  @Autowired
  private ShopLabelRepository shopLabelRepository;

  @Override
  protected String getId(ShopGroupLabel obj) {
    return obj.getId();
  }

  @Override
  public String getIdForDTO(ShopGroupLabelDto dtoObj) {
    return dtoObj.getId();
  }

  @Override
  protected void setIdToDTO(ShopGroupLabelDto dtoObj, String id) {
    dtoObj.setId(id);
  }

  @Override
  protected PagingAndSortingRepository<ShopGroupLabel, String> getRepository() {
    return (PagingAndSortingRepository<ShopGroupLabel, String>) repository;
  }

  @Override
  public ObjectRepositoryCustom<ShopGroupLabel, String> getCustomRepository() {
    return (ObjectRepositoryCustom<ShopGroupLabel, String>) repository;
  }

  /**
   * A label named "SHOP_GROUP" is the service label. With an id, the add is refused if the stored
   * record under that id is the service label. With or without an id, the name "SHOP_GROUP" itself
   * is refused.
   */
  @Override
  protected void checkForAdd(ShopGroupLabelDto body) throws Exception {
    super.checkForAdd(body);
    if (StringUtils.isNotEmpty(body.getId())) {
      checkServiceShopGroupLabel(body.getId());
    }
    if ("SHOP_GROUP".equals(body.getName())) {
      throw new IllegalArgumentException("Can't add service shopGroupLabel");
    }
  }

  /**
   * The guard looks up the stored record by the path id, so the name currently in storage decides,
   * not the name in the body.
   */
  @Override
  protected void checkForUpdate(ShopGroupLabelDto body, String id, List<String> fields) throws Exception {
    super.checkForUpdate(body, id, fields);
    checkServiceShopGroupLabel(id);
  }

  @Override
  protected void checkForDelete(String id, Authentication principal, HttpServletRequest request) {
    super.checkForDelete(id, principal, request);
    checkServiceShopGroupLabel(id);
    // Any shop label still pointing at this group blocks the delete, and the caller must remove
    // those labels first.
    if (CollectionUtils.isNotEmpty(shopLabelRepository.findByShopGroupLabel(id))) {
      throw new IllegalArgumentException("Перед удалением \"Типа метки\" сперва необходимо удалить все входящие в нее метки.");
    }
  }

  /**
   * An id with no stored record passes, so this guard only refuses existing records whose stored
   * name is the service name.
   */
  private void checkServiceShopGroupLabel(String id) {
    ShopGroupLabel shopGroupLabel = repository.findOne(id);
    if (shopGroupLabel != null && "SHOP_GROUP".equals(shopGroupLabel.getName())) {
      throw new IllegalArgumentException("Can't add, edit or delete service shopGroupLabel");
    }
  }

  @Override
  protected DtoMapper<ShopGroupLabel, ShopGroupLabelDto> getMapStructMapper() {
    return ShopGroupLabelsMapper.INSTANCE;
  }
}
