package ru.selnedor.meldevex;

/**
 * Интерфейс для повторной загрузки данных по обмену ценой и шк
 *
 */
public interface RepriceScaleExchangeHandler {
    /**
     * Сделать запрос о повторной загрузке данных для конкретной кассы
     */
	void run();
}
