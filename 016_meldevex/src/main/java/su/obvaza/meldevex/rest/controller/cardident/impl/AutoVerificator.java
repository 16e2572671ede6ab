/*
 * Accepts the client without any check: the result carries the main card number as the identified
 * card, an empty verification code and SUCCESS.
 */
package su.obvaza.meldevex.rest.controller.cardident.impl;

import org.springframework.stereotype.Component;

import su.obvaza.meldevex.rest.controller.cardident.ClientIdentData;
import su.obvaza.meldevex.rest.controller.cardident.ClientVerificator;
import su.obvaza.meldevex.rest.controller.cardident.VerifyResult;
import su.obvaza.meldevex.rest.domain.CardIdentVerificationResultType;

/**
 * {@link ClientVerificator} for {@link IdentNumberVerificationType#AUTO}
 * {@inheritDoc}
 */
@Component
public class AutoVerificator implements ClientVerificator {
    @Override
    public VerifyResult verify(ClientIdentData identData) {
        // A main card must be present; nothing is generated or sent, so the caller gets no code to
        // compare.
        return new VerifyResult(identData.getMainCard().getNumber(), "", CardIdentVerificationResultType.SUCCESS);
    }
}
