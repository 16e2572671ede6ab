package su.obvaza.meldevex.operationday.service;

import java.util.List;

import su.obvaza.meldevex.core.cashregistry.domain.Cash;

/**
 * Deletes workshifts and keeps a cash register's loader dates consistent.
 */
public interface WorkshiftService {

    /**
     * Удаление смен и обновление настроек кассы.
     *
     * @param ids идентификаторы смен
     * @param cash касса
     * @param storeId идентификатор торговой точки
     * @return true, если смены найдены и удалены, иначе false
     */
    boolean deleteWorkshift(List<Integer> ids, Cash cash, String storeId);
}
