/*
 * Lets the client through without verification, returning the main card number, an empty code and
 * SUCCESS.
 */
package su.obvaza.meldevex.rest.controller.cardident.impl;

import org.springframework.stereotype.Component;

import su.obvaza.meldevex.rest.controller.cardident.ClientIdentData;
import su.obvaza.meldevex.rest.controller.cardident.ClientVerificator;
import su.obvaza.meldevex.rest.controller.cardident.VerifyResult;
import su.obvaza.meldevex.rest.domain.CardIdentVerificationResultType;

/**
 * {@link ClientVerificator} for {@link IdentNumberVerificationType#NONE}
 * {@inheritDoc}
 */
@Component
public class NoneVerificator implements ClientVerificator {
    @Override
    public VerifyResult verify(ClientIdentData identData) {
        // Behaves the same as AutoVerificator and needs a main card, since its number is read
        // directly.
        return new VerifyResult(identData.getMainCard().getNumber(), "", CardIdentVerificationResultType.SUCCESS);
    }
}
