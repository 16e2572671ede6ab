/*
 * Unchecked exception that carries an IssuanceCardStatus with its message, so a handler can read
 * the status through the Lombok getter instead of parsing the text.
 */
package su.obvaza.meldevex.issuance.card.exception;

import java.io.Serial;

import lombok.Getter;

import su.obvaza.meldevex.issuance.card.domain.IssuanceCardStatus;

@Getter
public class IssuanceCardRequestException extends RuntimeException {

    @Serial
    private static final long serialVersionUID = 976409174075604595L;

    private final IssuanceCardStatus issuanceCardStatus;

    public IssuanceCardRequestException(IssuanceCardStatus issuanceCardStatus, String message) {
        super(message);
        this.issuanceCardStatus = issuanceCardStatus;
    }
}
