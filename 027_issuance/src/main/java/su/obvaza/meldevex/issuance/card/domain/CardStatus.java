/*
 * Names the allowed card operations, each constant carrying a fixed integer code read through the
 * Lombok-generated getValue(); the codes are 0, 1, 3 and 4, not the ordinals.
 */
package su.obvaza.meldevex.issuance.card.domain;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Getter;

@Schema(description = "Статус карты")
public enum CardStatus {
    @Schema(description = "По карте разрешены начисления и списания")
    EARN_PAY(0),
    @Schema(description = "По карте запрещены все операции")
    NO_OPERATION(1),
    @Schema(description = "По карте разрешены только начисления")
    EARN_ONLY(3),
    @Schema(description = "По карте разрешены только списания")
    PAY_ONLY(4);

    @Getter
    private final int value;

    CardStatus(int value) {
        this.value = value;
    }
}
