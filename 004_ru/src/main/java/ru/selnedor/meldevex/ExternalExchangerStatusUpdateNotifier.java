package ru.selnedor.meldevex;

import su.obvaza.meldevex.core.cashregistry.domain.dictstates.DictBackOffice;
import su.obvaza.meldevex.core.cashregistry.domain.dictstates.DictState;

/**
 * Интерфейс для извещения сервера о необходимости повторной загрузки данных для конкретной кассы
 *
 */
public interface ExternalExchangerStatusUpdateNotifier {
    /**
     * Сделать запрос о повторной загрузке данных для конкретной кассы
     * @param dictState - статус БО
     * @return результат вызова
     */
    boolean sendNotifyToExchanger(DictState dictState);

    /**
     * Отправляет запрос на удаление транзакции о генерации по статусу и повторной его генерации
     * @param dictBackOffice - статус БО
     * @return результат вызова
     */
    boolean sendRemoveGenerateNotifyToExchanger(DictBackOffice dictBackOffice);
}
