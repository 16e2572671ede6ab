package su.obvaza.meldevex.rest.v2.converter;

import java.time.LocalDate;
import java.util.Map;

import javax.persistence.criteria.Expression;
import javax.persistence.criteria.Predicate;

import org.springframework.stereotype.Component;

import su.obvaza.meldevex.common.rest.FilterConverter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.AbstractFilter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.FunctionFilter;
import su.obvaza.meldevex.rest.exception.UnsupportedFilterFieldException;

/**
 * Фильтр клиентов по дню рождения в диапазоне дней относительно текущей даты.
 *
 * <p>daysFrom - количество дней назад от сегодняшнего дня, daysTo - количество дней вперед.
 * Должна быть задана хотя бы одна граница, границы не могут быть отрицательными. Незаданная
 * граница означает начало или конец года соответственно.
 * </p>
 */
@Component
public class ClientBirthdayBetweenFilter implements FilterConverter {

  private static final String BIRTHDAY = "birthday";

  @Override
  public AbstractFilter convertToFilterFormat(Map<String, Object> filter, String dtoFieldName,
      Class<?> dtoClass, Class<?> baseClass) throws UnsupportedFilterFieldException {
    // A non-integer daysFrom or daysTo value throws ClassCastException here.
    Integer daysFromByFilter = (Integer) filter.get("daysFrom");
    Integer daysToByFilter = (Integer) filter.get("daysTo");

    if (daysFromByFilter == null && daysToByFilter == null) {
      throw new UnsupportedFilterFieldException(
          "Должна быть задана хотя бы одна граница");
    }

    // Zero passes this check, so daysFrom 0 with daysTo 0 matches only today's day of year.
    if (daysFromByFilter != null && daysFromByFilter < 0 ||
        daysToByFilter != null && daysToByFilter < 0) {
      throw new UnsupportedFilterFieldException(
          "Границы фильтра должны быть положительными");
    }

    return new FunctionFilter((criteriaBuilder, root) -> {
      // The date is read each time the predicate is built, not when the filter is converted, so
      // the window follows the current day.
      LocalDate now = LocalDate.now();

      // A missing lower bound means day 1. A missing upper bound means day 366, the largest day of
      // year.
      int dayFrom = 1;
      if (daysFromByFilter != null) {
        LocalDate from = now.minusDays(daysFromByFilter);
        if (daysToByFilter != null || from.getYear() == now.getYear()) {
          dayFrom = from.getDayOfYear();
        }
      }
      int dayTo = 366;
      if (daysToByFilter != null) {
        LocalDate to = now.plusDays(daysToByFilter);
        if (daysFromByFilter != null || to.getYear() == now.getYear()) {
          dayTo = to.getDayOfYear();
        }
      }

      // DAYOFYEAR is called by name as a database function, so the database must provide it.
      Expression<Integer> dayOfBirthdayExp =
          criteriaBuilder.function("DAYOFYEAR", Integer.class, root.get(BIRTHDAY));

      Predicate finalPredicate;

      // Example: on day 360 with daysTo 10, dayTo becomes day 5 of next year, so the match is days
      // 360 to 366 or 1 to 5.
      if (dayFrom > dayTo) { // интервал переходит через границу года - ищем в конце и начале года
        Predicate firstPredicate = criteriaBuilder.between(dayOfBirthdayExp, dayFrom, 366);
        Predicate secondPredicate = criteriaBuilder.between(dayOfBirthdayExp, 1, dayTo);

        finalPredicate = criteriaBuilder.or(firstPredicate, secondPredicate);

      } else {
        finalPredicate = criteriaBuilder.between(dayOfBirthdayExp, dayFrom, dayTo);
      }

      // всегда добавляем в условия, что др существует
      return criteriaBuilder.and(criteriaBuilder.isNotNull(root.get(BIRTHDAY)), finalPredicate);
    });
  }

  @Override
  public String getCustomBaseFieldName() {
    return BIRTHDAY;
  }

}
