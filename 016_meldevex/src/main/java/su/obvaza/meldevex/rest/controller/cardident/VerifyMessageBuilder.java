package su.obvaza.meldevex.rest.controller.cardident;

import su.obvaza.meldevex.core.cashregistry.domain.Shop;
import su.obvaza.meldevex.dao.domain.Card;

/**
 * Интерфейс, описывающий метод,
 * используемый для генерации сообщения
 * с кодом проверки для идентификации по карте
 *
 */
public interface VerifyMessageBuilder {

    /**
     * Генерирует сообщение с кодом проверки для идентификации по карте
     *
     * @param template      шаблон сообщения, использующийся для генерации
     * @param card          карта
     * @param verifyCode    код проверки
     * @param shop          магазин
     *
     * @return сообщение с кодом проверки для идентификации по карте
     */
    String build(String template, Card card, int verifyCode, Shop shop);
}
