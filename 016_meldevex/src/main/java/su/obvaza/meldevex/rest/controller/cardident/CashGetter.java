package su.obvaza.meldevex.rest.controller.cardident;

import su.obvaza.meldevex.core.cashregistry.domain.Cash;

/**
 * Интерфейс, описывающий получение {@link Cash}
 */
public interface CashGetter {

    /**
     * Получает кассу по идентификатору
     * @param id идентификатор кассы
     */
    Cash getById(String id);
}
