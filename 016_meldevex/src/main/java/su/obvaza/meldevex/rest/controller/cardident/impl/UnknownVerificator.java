/*
 * Fallback for type names the factory cannot map; every request fails with EXTERNAL_PLUGIN_ERROR.
 */
package su.obvaza.meldevex.rest.controller.cardident.impl;

import org.springframework.stereotype.Component;

import su.obvaza.meldevex.rest.controller.cardident.ClientIdentData;
import su.obvaza.meldevex.rest.controller.cardident.ClientVerificator;
import su.obvaza.meldevex.rest.controller.cardident.VerifyResult;
import su.obvaza.meldevex.rest.domain.CardIdentVerificationResultType;

/**
 * {@link ClientVerificator} for unknown {@link IdentNumberVerificationType}
 * {@inheritDoc}
 */
@Component
public class UnknownVerificator implements ClientVerificator {
    @Override
    public VerifyResult verify(ClientIdentData identData) {
        // Returns an empty card number and code without reading identData, so a request without a
        // main card still gets this result.
        return new VerifyResult("", "", CardIdentVerificationResultType.EXTERNAL_PLUGIN_ERROR);
    }
}
