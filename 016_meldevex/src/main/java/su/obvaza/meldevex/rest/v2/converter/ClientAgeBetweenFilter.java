/*
 * Turns a client age range, given in whole years under the keys from and to, into a criteria
 * predicate on the birthday column. The bounds are checked when the filter is converted. The
 * predicate itself is built later, in the callback handed to FunctionFilter, which reads today's
 * date each time it runs and turns the ages into an inclusive birthday range.
 */
package su.obvaza.meldevex.rest.v2.converter;

import java.sql.Date;
import java.time.LocalDate;
import java.util.Map;

import javax.persistence.criteria.Predicate;

import org.springframework.stereotype.Component;

import su.obvaza.meldevex.common.rest.FilterConverter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.AbstractFilter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.FunctionFilter;
import su.obvaza.meldevex.rest.exception.UnsupportedFilterFieldException;

@Component
public class ClientAgeBetweenFilter implements FilterConverter {

  private static final String BIRTHDAY = "birthday";

  @Override
  public AbstractFilter convertToFilterFormat(Map<String, Object> filter, String dtoFieldName, Class<?> dtoClass, Class<?> baseClass) throws UnsupportedFilterFieldException {
    // A value that is not an Integer fails the cast with ClassCastException. An absent key yields
    // null, which leaves that side of the range open.
    Integer fromYear = (Integer) filter.get("from");
    Integer toYear = (Integer) filter.get("to");

    if (fromYear == null && toYear == null) {
      throw new UnsupportedFilterFieldException("Должна быть задана хотя бы одна граница");
    }

    // Zero is accepted; only negative ages are rejected.
    if ((fromYear != null && fromYear < 0) || (toYear != null && toYear < 0)) {
      throw new UnsupportedFilterFieldException("Границы фильтра должны быть положительными");
    }

    if (fromYear != null && toYear != null && fromYear > toYear) {
      throw new UnsupportedFilterFieldException("Нижняя граница 'from' не должна быть больше 'to'");
    }

    return new FunctionFilter((criteriaBuilder, root) -> {
      LocalDate now = LocalDate.now();

      // Youngest allowed birth date: exactly 'from' years ago
      Date upperBirthDate = null;
      if (fromYear != null) {
        upperBirthDate = Date.valueOf(now.minusYears(fromYear));
      }

      // Oldest allowed birth date: the day after ('to' + 1) years ago
      Date lowerBirthDate = null;
      if (toYear != null) {
        // A person still aged toYear was born after the date toYear + 1 years ago, hence the extra
        // day; e.g. to = 30 admits birthdays from the day after 31 years ago. The 1L keeps the sum
        // in long so Integer.MAX_VALUE cannot wrap, though a huge value can still make minusYears
        // throw DateTimeException.
        LocalDate minBirth = now.minusYears(toYear + 1L).plusDays(1);
        lowerBirthDate = Date.valueOf(minBirth);
      }

      final Predicate finalPredicate;
      // between is inclusive at both ends. With from = 18 and to = 30 it keeps birthdays from the
      // day after 31 years ago through exactly 18 years ago, i.e. ages 18 to 30.
      if (lowerBirthDate != null && upperBirthDate != null) {
        finalPredicate = criteriaBuilder.between(root.<Date>get(BIRTHDAY), lowerBirthDate, upperBirthDate);
      } else if (lowerBirthDate != null) {
        finalPredicate = criteriaBuilder.greaterThanOrEqualTo(root.<Date>get(BIRTHDAY), lowerBirthDate);
      } else {
        // Reached only when just from is set, because a pair of nulls was rejected above, so
        // upperBirthDate is non-null here.
        finalPredicate = criteriaBuilder.lessThanOrEqualTo(root.<Date>get(BIRTHDAY), upperBirthDate);
      }

      return criteriaBuilder.and(criteriaBuilder.isNotNull(root.get(BIRTHDAY)), finalPredicate);
    });
  }

  @Override
  public String getCustomBaseFieldName() {
    return BIRTHDAY;
  }
}
