package su.obvaza.meldevex.issuance.card.domain;

import lombok.Getter;

/**
 * Статусы выдачи карт
 */
@Getter
public enum IssuanceCardStatus
{
    /**
     * Each constant carries a fixed code, the same numbers that IssuanceCardResult lists for its
     * status. Renumbering a constant changes what that field means to readers of the result.
     */
    SUCCESS(0),
    /**
     * Не указан номер телефона пользователя
     */
    MISSING_USER_PHONE_NUMBER(1),
    /**
     * Клиент с указанным номером уже создан
     */
    CLIENT_ALREADY_BEAN_CREATED(2),
    /**
     * Пользователь с указанным номером телефона создан и имеет карту
     */
    CLIENT_ALREADY_BEAN_CREATED_AND_HAVE_CARD(3),
    /**
     * Карта с указанным номером не существует
     */
    CARD_WITH_TRANSFERED_NUMBER_NONEXIST(4),
    /**
     * Отсутствует идентификатор клиента
     */
    MISSING_CLIENT_ID(5),
    /**
     * Карт с указанным номером больше одной
     */
    MORE_ONE_CARD_EXISTING_CARDNUMBER(6),
    /**
     * Карта уже привязана к клиенту
     */
    CARD_ALREADY_ATTACHED_CLIENT(7),
    /**
     * Клиент не должен быть пустым
     */
    CLIENT_EMPTY(8),
    /**
     * Генерация справочника завершилась неуспешно
     */
    DICT_GENERATE_ERROR(9),
    /**
     * Карту не удалось привязать к пользователю
     */
    CARD_NOT_ATTACHED(10),
    /**
     * Ошибка при обработке телефонного номера
     */
    PHONE_NUMBER_FORMAT_ERROR(11),
    /**
     * Ошибка при создании карты на КС
     */
    CARD_NOT_CREATED(12),
    /**
     * Ошибка пинкода, либо не соответствует, тому, что хранится в кеше, либо истек
     */
    INVALID_PINCODE(13),
    /**
     * Пинкод не передан, либо пустой
     */
    EMPTY_PINCODE(14),
    /**
     * Ошибка, при которой существует несколько клиентов с одним номером телефона
     */
    CLIENTS_TOO_MUCH(15),
    /**
     * Ошибка при создании бонусной карты на бонусном сервере
     */
    BONUS_CARD_NOT_CREATED(16),
    /**
     * В процессе запроса кода верификации для телефона с кассового сервера произошла ошибка
     */
    PIN_CODE_NOT_RECEIVED(17),
    /**
     * Некорректная длина номера карты, длина карты должна принимать значения от 4 до 200 символов.
     */
    INCORRECT_CARD_NUMBER_LENGTH(18),
    /**
     * Некорректное отношение длины префикса номера карты к длине генерируемой части номера карты.
     */
    INCORRECT_PREFIX_TO_LENGTH_RATIO(19),
    /**
     * Ошибка генерации номера карты, исчерпаны все попытки сгенерировать номер карты, увеличьте длину генерируемой части.
     */
    CARD_NUMBER_GENERATE_ERROR(20),
    /**
     * Карта не была зарезервирована перед созданием
     */
    CARD_NOT_RESERVED(21),
    /**
     * Карта уже существует
     */
    CARD_ALREADY_EXISTS(22),
    /**
     * В теле запроса не должно быть id клиента
     */
    CLIENT_ID_MUST_BE_EMPTY(23),
    /**
     * Неизвестная ошибка
     */
    UNKNOWN(100)

    ;

    /**
     * The code is kept apart from ordinal(). Codes 0 to 23 match positions only by current order,
     * and UNKNOWN sits at position 24 but carries 100. Inserting a constant shifts ordinals but
     * leaves these values unchanged.
     */
    private final int value;

    /**
     * @param value значение
     */
    IssuanceCardStatus(int value)
    {
        this.value = value;
    }
}
