/*
 * Supplies a fixed criteria predicate for the phone-number field, whatever value the client sends
 * in the filter map.
 */
package su.obvaza.meldevex.rest.v2.converter;

import java.util.Map;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.Root;

import org.springframework.stereotype.Component;

import su.obvaza.meldevex.common.rest.FilterConverter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.AbstractFilter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.FunctionFilter;
import su.obvaza.meldevex.rest.exception.UnsupportedFilterFieldException;

/**
 * Keeps the clients that have a phone number (neither null nor empty).
 */
@Component
public class NotEmptyPhoneNumberFilter implements FilterConverter {

  /**
   * Attribute name shared by the predicate and getCustomBaseFieldName.
   */
  private static final String PHONENUMBER = "phonenumber";

  @Override
  public AbstractFilter convertToFilterFormat(Map<String, Object> filter, String dtoFieldName,
      Class<?> dtoClass, Class<?> baseClass) throws UnsupportedFilterFieldException {
    // The filter map, field name and classes go unused; the lambda gets the criteria builder and
    // root when the filter is applied and ANDs isNotNull with notEqual to "".
    return new FunctionFilter<CriteriaBuilder, Root<?>, Object>((criteriaBuilder, root) ->
        criteriaBuilder.and(criteriaBuilder.isNotNull(root.get(PHONENUMBER)),
            criteriaBuilder.notEqual(root.get(PHONENUMBER), "")));
  }

  @Override
  public String getCustomBaseFieldName() {
    return PHONENUMBER;
  }
}
