/*
 * Holds a bonus accrual operation on a card: session id, card number, amount, operation type,
 * cash-desk time, validity window and accrual group. Lombok supplies getters, setters, both
 * constructors and a builder.
 */
package su.obvaza.meldevex.issuance.card.domain;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@AllArgsConstructor
@Builder
@NoArgsConstructor
public class Asset {

    @Schema(description = "Уникальный идентификатор операции")
    private String sessionId;

    @Schema(description = "Номер карты")
    private String cardNumber;

    /**
     * This is a primitive, so it is 0 when never set, while acceptWeight is an Integer and can
     * stay null.
     */
    @Schema(description = "Сумма начислений")
    private long amount;

    @Schema(description = "Тип операции")
    @Builder.Default
    private String type = "ADD";

    @Schema(description = "Дата проведения операции на кассе", implementation = String.class,
            example = "2019-04-23T22:22:44.134+0700")
    private Date timeFromCash;

    @Schema(description = "Дата начала действия бонусов", implementation = String.class,
            example = "2019-04-23T22:22:44.134+0700")
    private Date timeBeginAccept;

    @Schema(description = "Дата окончания действия бонусов", implementation = String.class,
            example = "2019-04-23T22:22:44.134+0700")
    private Date timeEndAccept;

    @Schema(description = "Идентификатор группы начислений")
    private String acceptId;

    @Schema(description = "Очередь списания")
    private Integer acceptWeight;
}
