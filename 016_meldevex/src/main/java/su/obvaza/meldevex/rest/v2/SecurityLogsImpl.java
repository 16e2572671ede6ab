/*
 * Serves security-log queries for one store: the store id is required, the optional date bounds
 * are turned into a concrete window, and the service's page of SecurityLog records is converted to
 * DTOs through the mapper this class supplies to its base class. Missing page and size default to
 * the first page of 50 rows. Both checks raise IllegalArgumentException before the service is
 * called.
 */
package su.obvaza.meldevex.rest.v2;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.time.DateUtils;
import org.apache.commons.lang3.tuple.Pair;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.Authentication;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.operationday.dao.domain.SecurityLog;
import su.obvaza.meldevex.operationday.service.SecurityLogService;
import su.obvaza.meldevex.rest.BaseOperationDayImpl;
import su.obvaza.meldevex.rest.v2.api.SecurityLogsApi;
import su.obvaza.meldevex.rest.v2.api.models.SecurityLogDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleMapDto;
import su.obvaza.meldevex.rest.v2.mapper.SecurityLogsMapper;

/**
 * Класс для REST сервиса, предоставляющего API для работы с записями журнала безопасности. SecurityLog
 */
@Component
public class SecurityLogsImpl extends BaseOperationDayImpl<SecurityLog, SecurityLogDto> implements SecurityLogsApi.Interface {
  /**
   * Сервис, предоставляющий доступ к записям журнала безопасности.
   */
  @Autowired
  private SecurityLogService securityLogService;

  /**
   * Supplies the base class with the mapper it uses to convert entities to DTOs.
   */
  @Override
  protected DtoMapper<SecurityLog, SecurityLogDto> getMapper() {
    return SecurityLogsMapper.INSTANCE;
  }

  @Override
  public List<SecurityLogDto> findSecurityLog(String storeId, Date dateFrom, Date dateTo, List<String> cashierCodes,
                                              List<Integer> opcodes, Integer page, Integer size, Authentication principal,
                                              HttpServletRequest request) throws Exception {
    checkStoreIdIsNotNull(storeId);

    // The window is fixed before the query, so the service always receives two non-null bounds.
    Pair<Date, Date> boundaries = calculateOptimeBoundaries(dateFrom, dateTo);

    return convertAll2Dto(securityLogService.findSecurityLogs(storeId, cashierCodes, opcodes, boundaries.getLeft(),
        boundaries.getRight(), page == null ? 0 : page, size == null ? 50 : size));
  }

  private static void checkStoreIdIsNotNull(String storeId) {
    if (storeId == null) {
      throw new IllegalArgumentException("Идентификатор магазина должен быть заполнен");
    }
  }

  /**
   * Only when both ends are given is the length limited. With one end missing, the window is seven
   * days wide on the given side: only dateTo gives seven days back from it, and only dateFrom
   * gives seven days forward. With neither, the window is the last seven days ending now.
   */
  private static Pair<Date, Date> calculateOptimeBoundaries(Date dateFrom, Date dateTo) {
    if (dateFrom != null && dateTo != null) {
      checkCorrectPeriodLength(dateFrom, dateTo);
      return Pair.of(dateFrom, dateTo);
    } else if (dateTo != null) {
      return Pair.of(DateUtils.addDays(dateTo, -7), dateTo);
    } else if (dateFrom != null) {
      return Pair.of(dateFrom, DateUtils.addDays(dateFrom, 7));
    } else {
      return Pair.of(DateUtils.addDays(new Date(), -7), new Date());
    }
  }

  /**
   * The upper bound is dateFrom plus one calendar month, so a window ending exactly at that moment
   * passes and one ending a millisecond later is refused.
   */
  private static void checkCorrectPeriodLength(Date dateFrom, Date dateTo) {
    if (dateTo.after(DateUtils.addMonths(dateFrom, 1))) {
      throw new IllegalArgumentException("Период не должен превышать 1 месяц");
    }
  }

  /**
   * Keys become their decimal strings, e.g. {7: "x"} becomes {"7": "x"}. Distinct integers give
   * distinct strings, so the collector never meets a duplicate key.
   */
  private static SimpleMapDto toSimpleMapDto(Map<Integer, String> map) {
    SimpleMapDto simpleMapDto = new SimpleMapDto();
    simpleMapDto.value(map.entrySet().stream().collect(Collectors.toMap(entry -> String.valueOf(entry.getKey()), Map.Entry::getValue)));
    return simpleMapDto;
  }
}
