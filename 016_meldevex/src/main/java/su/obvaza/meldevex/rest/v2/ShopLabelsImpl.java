/*
 * REST handlers for shop labels on top of LocalBaseImpl, where each label belongs to one shop
 * group label. Adds and updates require that group label to exist and not be the service group
 * "SHOP_GROUP". Deletes are refused for labels of that service group and for labels that any shop
 * still uses, and the refusal lists those shops' titles. The base class's uniqueness check is
 * narrowed to the same group label. Each override runs the base check before its own.
 */
package su.obvaza.meldevex.rest.v2;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.security.core.Authentication;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.domain.ShopGroupLabel;
import su.obvaza.meldevex.core.cashregistry.domain.ShopLabel;
import su.obvaza.meldevex.core.cashregistry.repository.FilterBuilder;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectRepositoryCustom;
import su.obvaza.meldevex.core.cashregistry.repository.ShopGroupLabelRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ShopLabelRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ShopRepository;
import su.obvaza.meldevex.rest.v2.api.ShopLabelsApi;
import su.obvaza.meldevex.rest.v2.api.models.ShopLabelDto;
import su.obvaza.meldevex.rest.v2.mapper.ShopLabelsMapper;

/**
 * Класс для REST сервиса, предоставляющего API для работы с метками магазинов.
 */
@Component
public class ShopLabelsImpl extends LocalBaseImpl<ShopLabel, ShopLabelDto, String, String> implements ShopLabelsApi.Interface {
  /**
   * Cast in the two getters below to both repository interfaces, so the injected bean must
   * implement both.
   */
  @Qualifier("shopLabelRepositoryService")
  @Autowired
  private ShopLabelRepository repository;

  @Qualifier("shopGroupLabelRepositoryService")
  @Autowired
  private ShopGroupLabelRepository shopGroupLabelRepository;

  @Qualifier("shopRepositoryService")
  @Autowired
  private ShopRepository shopRepository;

  /**
   * The entity's code serves as its id, while the DTO carries it in its id field.
   */
  @Override
  protected String getId(ShopLabel obj) {
    return obj.getCode();
  }

  @Override
  public String getIdForDTO(ShopLabelDto dtoObj) {
    return dtoObj.getId();
  }

  @Override
  protected void setIdToDTO(ShopLabelDto dtoObj, String id) {
    dtoObj.setId(id);
  }

  @Override
  protected PagingAndSortingRepository<ShopLabel, String> getRepository() {
    return (PagingAndSortingRepository<ShopLabel, String>) repository;
  }

  @Override
  public ObjectRepositoryCustom<ShopLabel, String> getCustomRepository() {
    return (ObjectRepositoryCustom<ShopLabel, String>) repository;
  }

  @Override
  protected void checkForAdd(ShopLabelDto body) throws Exception {
    super.checkForAdd(body);
    checkShopGroupLabel(body);
  }

  @Override
  protected void checkForUpdate(ShopLabelDto body, String id, List<String> fields) throws Exception {
    super.checkForUpdate(body, id, fields);
    // A null field list is treated as a full update and always revalidates the group label. A
    // partial update revalidates it only when shopGroupLabel is among the changed fields.
    if (fields == null || fields.contains("shopGroupLabel")) {
      checkShopGroupLabel(body);
    }
  }

  @Override
  protected void checkForDelete(String id, Authentication principal, HttpServletRequest request) {
    super.checkForDelete(id, principal, request);
    ShopLabel shopLabel = repository.findOne(id);
    if (shopLabel != null && shopLabel.getShopGroupLabel() != null && "SHOP_GROUP".equals(shopLabel.getShopGroupLabel().getName())) {
      throw new IllegalArgumentException("Can't delete shopLabel from service shopGroupLabel");
    }

    // Finds the shops whose shopLabels reference this label and reads their titles. For example,
    // two shops titled A and B make the message end with "A, B".
    List<String> nameOfShops = shopRepository.getValues(new FilterBuilder().addRef("shopLabels", id).build(), "title", false, true);
    if (!nameOfShops.isEmpty()) {
      throw new IllegalArgumentException("Удаление метки возможно только в том случае, если ни один магазин ее не использует (Магазины: " + StringUtils.join(nameOfShops, ", ") + ")");
    }

  }

  private void checkShopGroupLabel(ShopLabelDto body) {
    // A missing reference or an empty id is refused before any lookup, so the lookup below always
    // gets a non-empty id.
    if (body.getShopGroupLabel() == null || StringUtils.isEmpty(body.getShopGroupLabel().getId())) {
      throw new IllegalArgumentException("shopGroupLabel can't be empty");
    }
    ShopGroupLabel shopGroupLabel = shopGroupLabelRepository.findOne(body.getShopGroupLabel().getId());
    if (shopGroupLabel == null) {
      throw new IllegalArgumentException("Not found shopGroupLabel with id=" + body.getShopGroupLabel().getId());
    } else if ("SHOP_GROUP".equals(shopGroupLabel.getName())) {
      throw new IllegalArgumentException("Can't add or update shopLabel for service shopGroupLabel");
    }
  }

  @Override
  protected void addAdditionalFiltersForUnique(FilterBuilder builder, ShopLabelDto body, String resolvedFieldName, String value) {
    super.addAdditionalFiltersForUnique(builder, body, resolvedFieldName, value);
    // Adds a condition to the duplicate search so that only labels referencing the body's group
    // label are compared with it.
    builder.addRef("shopGroupLabel", body.getShopGroupLabel().getId());
  }

  @Override
  protected DtoMapper<ShopLabel, ShopLabelDto> getMapStructMapper() {
    return ShopLabelsMapper.INSTANCE;
  }
}
