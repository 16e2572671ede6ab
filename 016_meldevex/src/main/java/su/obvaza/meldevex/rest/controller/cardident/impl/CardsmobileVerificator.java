/*
 * Identifies a client's card through the Cardsmobile bean, but only for card groups whose
 * configured search place is CARDSMOBILE. It draws a fresh code and reads the group's search place
 * through SearchPlaceGetter. It then either rejects the group or hands the main card number and
 * the group's extended parameters to cardsmobile.getCardNumber to get the card number it returns.
 */
package su.obvaza.meldevex.rest.controller.cardident.impl;

import java.security.InvalidKeyException;

import lombok.AllArgsConstructor;

import org.springframework.stereotype.Component;

import ru.cardsmobile.totp.exceptions.GeneralVerifierException;

import su.obvaza.meldevex.dao.domain.CardgroupSearchPlace;
import su.obvaza.meldevex.dao.domain.SearchPlaceType;
import su.obvaza.meldevex.rest.controller.Cardsmobile;
import su.obvaza.meldevex.rest.controller.cardident.ClientIdentData;
import su.obvaza.meldevex.rest.controller.cardident.ClientVerificator;
import su.obvaza.meldevex.rest.controller.cardident.SearchPlaceGetter;
import su.obvaza.meldevex.rest.controller.cardident.VerifyCodeGenerator;
import su.obvaza.meldevex.rest.controller.cardident.VerifyResult;
import su.obvaza.meldevex.rest.domain.CardIdentVerificationResultType;

/**
 * {@link ClientVerificator} for {@link IdentNumberVerificationType#CARDSMOBILE}
 * {@inheritDoc}
 */
@Component
@AllArgsConstructor
public class CardsmobileVerificator implements ClientVerificator {
    private final VerifyCodeGenerator codeGenerator;
    private final SearchPlaceGetter searchPlaceGetter;
    private final Cardsmobile cardsmobile;

    @Override
    public VerifyResult verify(ClientIdentData identData) {
        // Drawn before any check, so every result carries a code, failures included.
        final String code = codeGenerator.generate();
        final CardgroupSearchPlace searchPlace = searchPlaceGetter.get(identData.getIdCardGroup());
        // A group with no stored row comes back from DefaultSearchPlaceGetter as MAIN_CARD, so it
        // also ends here with EXTERNAL_PLUGIN_ERROR and an empty card number.
        if (searchPlace.getSearchplace() != SearchPlaceType.CARDSMOBILE) {
            return new VerifyResult("", code, CardIdentVerificationResultType.EXTERNAL_PLUGIN_ERROR);
        } else {
            try {
                String cardNumber = cardsmobile.getCardNumber(identData.getMainCard().getNumber(),
                    searchPlace.getExtendedparams());
                return new VerifyResult(cardNumber, code, CardIdentVerificationResultType.SUCCESS);
            } catch (InvalidKeyException | GeneralVerifierException e) {
                return new VerifyResult("", code, CardIdentVerificationResultType.INTERNAL_SERVER_ERROR);
            }
        }
    }
}
