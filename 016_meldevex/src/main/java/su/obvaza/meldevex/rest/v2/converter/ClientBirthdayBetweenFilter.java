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

    // Zero passes this check, so daysFrom 0 with daysTo 0 matches only today's month and day.
    if (daysFromByFilter != null && daysFromByFilter < 0 ||
        daysToByFilter != null && daysToByFilter < 0) {
      throw new UnsupportedFilterFieldException(
          "Границы фильтра должны быть положительными");
    }

    return new FunctionFilter((criteriaBuilder, root) -> {
      // The date is read each time the predicate is built, not when the filter is converted, so
      // the window follows the current day.
      LocalDate now = LocalDate.now();

      // Days are compared as month * 100 + day of month, so February 29 does not shift the later
      // days of a leap year. A missing lower bound means January 1 (101). A missing upper bound
      // means December 31 (1231).
      int dayFrom = 101;
      if (daysFromByFilter != null) {
        LocalDate from = now.minusDays(daysFromByFilter);
        if (daysToByFilter != null || from.getYear() == now.getYear()) {
          dayFrom = from.getMonthValue() * 100 + from.getDayOfMonth();
        }
      }
      int dayTo = 1231;
      if (daysToByFilter != null) {
        LocalDate to = now.plusDays(daysToByFilter);
        if (daysFromByFilter != null || to.getYear() == now.getYear()) {
          dayTo = to.getMonthValue() * 100 + to.getDayOfMonth();
        }
      }

      // MONTH and DAYOFMONTH are called by name as database functions, so the database must
      // provide them.
      Expression<Integer> dayOfBirthdayExp = criteriaBuilder.sum(
          criteriaBuilder.prod(criteriaBuilder.function("MONTH", Integer.class, root.get(BIRTHDAY)), 100),
          criteriaBuilder.function("DAYOFMONTH", Integer.class, root.get(BIRTHDAY)));

      Predicate finalPredicate;

      // Example: on December 26 with daysTo 10, dayTo becomes January 5 of next year, so the match
      // is 1226 to 1231 or 101 to 105.
      if (dayFrom > dayTo) { // интервал переходит через границу года - ищем в конце и начале года
        Predicate firstPredicate = criteriaBuilder.between(dayOfBirthdayExp, dayFrom, 1231);
        Predicate secondPredicate = criteriaBuilder.between(dayOfBirthdayExp, 101, dayTo);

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
