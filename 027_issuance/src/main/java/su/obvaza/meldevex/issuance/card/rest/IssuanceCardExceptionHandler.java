/*
 * Turns any IssuanceCardRequestException thrown while handling a REST request into an
 * IssuanceCardResult body with success false and the exception's status value and message, and
 * logs the message as a warning. No @ResponseStatus is set, so Spring sends its default 200
 * status.
 */
package su.obvaza.meldevex.issuance.card.rest;

import lombok.extern.slf4j.Slf4j;

import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RestControllerAdvice;

import su.obvaza.meldevex.issuance.card.domain.IssuanceCardResult;
import su.obvaza.meldevex.issuance.card.exception.IssuanceCardRequestException;

@RestControllerAdvice
@Slf4j
public class IssuanceCardExceptionHandler {

    @ExceptionHandler(IssuanceCardRequestException.class)
    IssuanceCardResult incorrectParamHandler(IssuanceCardRequestException ex) {
        log.warn(ex.getMessage());
        return IssuanceCardResult.builder().success(false).status(ex.getIssuanceCardStatus().getValue()).message(ex.getMessage()).build();
    }
}
