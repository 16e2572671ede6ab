package su.obvaza.meldevex.rest.controller.cardident;

import su.obvaza.meldevex.core.cashregistry.domain.Cash;
import su.obvaza.meldevex.core.cashregistry.domain.Shop;

/**
 * Утилитарный класс, предоставляющий инструменты для
 * работы в процессе идентификации пользователей
 *
 */
public final class ClientIdentUtility {

    /**
     * Возвращает идентификатор кластера, с которым
     * ассоциирован переданный в качестве аргумента магазин
     * 
     * @param shop экземпляр магазина, для которого необходимо
     *             получить идентификатор
     *
     * @return идентификатор кластера магазина
     */
    public static String getClusterId(final Shop shop) {
        return shop == null ? "" : shop.getClusterId();
    }

    /**
     * Возвращает магазин, с которым ассоциирована
     * переданная в качестве аргумента касса
     *
     * @param cash экземпляр кассы, для которой необходимо
     *             получить ассоциированный с ней магазин
     *
     * @return экземпляр магазина
     */
    public static Shop getShopByCash(final Cash cash) {
        return cash == null ? null : cash.getParent();
    }

    /**
     * Закрытый конструктор, создание экземпляров запрещено
     */
    private ClientIdentUtility() {
        throw new UnsupportedOperationException(
            "This is a utility class and cannot be instantiated"
        );
    }
}
