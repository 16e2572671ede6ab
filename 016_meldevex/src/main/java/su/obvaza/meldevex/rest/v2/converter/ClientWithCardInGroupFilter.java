/*
 * Builds a client filter on card group ids: the cardGroupIds list is taken from the request filter
 * map, checked, then turned into a criteria predicate over the cards relation.
 */
package su.obvaza.meldevex.rest.v2.converter;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.common.rest.FilterConverter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.AbstractFilter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.FunctionFilter;
import su.obvaza.meldevex.rest.exception.UnsupportedFilterFieldException;
import su.obvaza.meldevex.rest.util.CriteriaUtils;

@Component
public class ClientWithCardInGroupFilter implements FilterConverter {

  @Override
  public AbstractFilter convertToFilterFormat(Map<String, Object> filter, String dtoFieldName,
      Class<?> dtoClass, Class<?> baseClass) throws UnsupportedFilterFieldException {
    List<Integer> cardGroupIds = (List<Integer>) filter.get("cardGroupIds");

    // A missing or empty list is rejected before any predicate exists, so the predicate is never
    // built from an empty list.
    if (CollectionUtils.isEmpty(cardGroupIds)) {
      throw new UnsupportedFilterFieldException(
          "Должны быть заданы идентификаторы групп карт");
    }

    // The predicate is built only when the filter is applied, passing root, the cards relation,
    // its idcardgroup field and the list to CriteriaUtils.
    return new FunctionFilter((criteriaBuilder, root) ->
        CriteriaUtils.joinListAndFieldIn(root, "cards", "idcardgroup", cardGroupIds)
    );
  }

  @Override
  public String getCustomBaseFieldName() {
    // Dotted path naming the same relation and field the predicate uses.
    return "cards.idcardgroup";
  }

}
