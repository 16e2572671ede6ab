/*
 * Response body of the card issuance service, made of a success flag, a numeric status code and a
 * text message. Lombok supplies a builder, no-args and all-args constructors, accessors, equals
 * and hashCode, while the Swagger annotations describe each field in the OpenAPI schema.
 */
package su.obvaza.meldevex.issuance.card.domain;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Nothing here ties success to status, so callers must set both consistently.
 */
@Schema(description = "Результат работы сервиса")
@Builder
@Data
@AllArgsConstructor
@NoArgsConstructor
public class IssuanceCardResult
{
    /**
     * Флаг результата
     */
    @Schema(description = "Флаг результата", example = "true - успешно, false - не успешно")
    private boolean success;
    /**
     * The codes listed mirror the IssuanceCardStatus values 0 to 23 and 100, but only as text, so
     * a new status there needs this example updated by hand. Being a primitive int, status
     * defaults to 0, which this list reads as success; a builder call that omits status therefore
     * reports 0 even when success is false.
     */
    @Schema(description = "Статус операции",
            example = "0 - успешно, " +
                      "1 - Не указан номер телефона пользователя, " +
                      "2 - Клиент с указанным номером уже создан, " +
                      "3 - Пользователь с указанным номером телефона создан и имеет карту, " +
                      "4 - Карта с указанным номером не существует, " +
                      "5 - Отсутствует идентификатор клиента, " +
                      "6 - Карт с указанным номером больше одной, " +
                      "7 - Карта уже привязана к клиенту, " +
                      "8 - Клиент не должен быть пустым, " +
                      "9 - Генерация справочника завершилась неуспешно, " +
                      "10 - Карту не удалось привязать к пользователю, " +
                      "11 - Ошибка при обработке телефонного номера, " +
                      "12 - Ошибка при создании карты на КС, " +
                      "13 - Ошибка пинкода, либо не соответствует, тому, что хранится в кеше, либо истек, " +
                      "14 - Пинкод не передан, либо пустой, " +
                      "15 - Ошибка, при которой существует несколько клиентов с одним номером телефона, " +
                      "16 - Ошибка при создании бонусной карты на бонусном сервере, " +
                      "17 - В процессе запроса кода верификации для телефона с кассового сервера произошла ошибка, " +
                      "18 - Некорректная длина номера карты, длина карты должна принимать значения от 4 до 200 символов, " +
                      "19 - Некорректное отношение длины префикса номера карты к длине генерируемой части номера карты, " +
                      "20 - Ошибка генерации номера карты, исчерпаны все попытки сгенерировать номер карты, увеличьте длину генерируемой части, " +
                      "21 - Карта не была зарезервирована перед созданием, " +
                      "22 - Карта уже существует, " +
                      "23 - В теле запроса не должно быть id клиента, " +
                      "100 - Неизвестная ошибка")
    private int status;
    /**
     * Free text for the caller; it stays null when the builder or setter never sets it.
     */
    @Schema(description = "Сообщение о результате работы")
    private String message;
}
