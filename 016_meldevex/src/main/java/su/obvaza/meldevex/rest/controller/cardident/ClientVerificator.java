package su.obvaza.meldevex.rest.controller.cardident;

/**
 * Интерфейс, описывающий проверки,
 * использующиеся в ходе идентификации
 * клиента по карте по номеру телефона
 *
 */
public interface ClientVerificator {

    /**
     * Выполняет проверку данных и
     * возвращает результат
     *
     * @param identData данные, используемые
     *                   в процессе идентификации пользователя
     *
     * @return результат проверки
     */
    VerifyResult verify(final ClientIdentData identData);
}
