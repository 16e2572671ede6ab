package su.obvaza.meldevex.issuance.card.domain;

import lombok.Data;

/**
 * A card as the bonus server creates it (POST rest/v1/cards).
 */
@Data
public class BonusCard {

    private String number;

    private String accountNumber;

    private CardStatus status;
}
