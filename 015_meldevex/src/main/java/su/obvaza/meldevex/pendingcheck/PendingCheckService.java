package su.obvaza.meldevex.pendingcheck;

import java.util.Date;
import java.util.List;

import su.obvaza.meldevex.dao.domain.PendingCheck;

/**
 * findByShopCode returns checks on or after the given operation day, not only that day. The JSON
 * method returns the found document as a string.
 */
public interface PendingCheckService {
    /**
     * Возвращает все отложенные документы, у которых дата операционного дня равна или больше (!) параметра {@code operationDayDate}.
     * @param shopCode код магаза
     * @param operationDayDate дата операционного дня
     */
    List<PendingCheck> findByShopCode(String shopCode, Date operationDayDate);

    /**
     * Возвращает JSON представление найденного документа
     * @param documentId идентификатор документа
     */
    String getPendingChecksInfoJsonData(String documentId);
}
