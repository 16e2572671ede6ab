/*
 * Verifies a client by pushing a fresh code over Telegram. It draws the code, resolves the shop
 * from the cash id and renders the shop cluster's Telegram template with the main card and the
 * code. It sends the text to the request's phone number, and the push outcome sets SUCCESS or
 * EXTERNAL_PLUGIN_ERROR.
 */
package su.obvaza.meldevex.rest.controller.cardident.impl;

import lombok.AllArgsConstructor;

import org.springframework.stereotype.Component;

import su.obvaza.meldevex.core.SettingsHolder;
import su.obvaza.meldevex.core.cashregistry.domain.Cash;
import su.obvaza.meldevex.core.cashregistry.domain.Shop;
import su.obvaza.meldevex.rest.controller.cardident.CashGetter;
import su.obvaza.meldevex.rest.controller.cardident.ClientIdentData;
import su.obvaza.meldevex.rest.controller.cardident.ClientIdentUtility;
import su.obvaza.meldevex.rest.controller.cardident.ClientVerificator;
import su.obvaza.meldevex.rest.controller.cardident.VerifyCodeGenerator;
import su.obvaza.meldevex.rest.controller.cardident.VerifyMessageBuilder;
import su.obvaza.meldevex.rest.controller.cardident.VerifyResult;
import su.obvaza.meldevex.rest.domain.CardIdentVerificationResultType;
import su.obvaza.meldevex.telegram.TelegramService;

/**
 * {@link ClientVerificator} for {@link IdentNumberVerificationType#TELEGRAM}
 * {@inheritDoc}
 */
@Component
@AllArgsConstructor
public class TelegramVerificator implements ClientVerificator {
    /** Generator of verification code. */
    private final VerifyCodeGenerator codeGenerator;
    private final CashGetter cashGetter;
    private final TelegramService telegramService;
    private final VerifyMessageBuilder verifyMessageBuilder;
    private final SettingsHolder settingsHolder;

    @Override
    public VerifyResult verify(ClientIdentData identData) {
        String verifyCode = codeGenerator.generate();
        // A main card must be present, since its number is read directly.
        VerifyResult verifyResult = new VerifyResult(identData.getMainCard().getNumber(), verifyCode);
        Cash cash = cashGetter.getById(identData.getCashId());
        Shop shop = ClientIdentUtility.getShopByCash(cash);

        // The card is passed as is; if it has a client id but no client, the message builder loads
        // the client itself.
        String text = verifyMessageBuilder.build(
            settingsHolder.getCurrent().getTelegramVerifyMessageTemplate(shop != null ? shop.getClusterId() : null),
            identData.getMainCard(), Integer.parseInt(verifyCode), shop);
        // Addressed only by the request's phone number; unlike the SMS path, there is no fallback
        // to the client's stored number.
        boolean isSuccessPush = telegramService.pushMessage(identData.getPhoneNumber(), text);
        verifyResult.setVerificationResult(isSuccessPush ? CardIdentVerificationResultType.SUCCESS :
            CardIdentVerificationResultType.EXTERNAL_PLUGIN_ERROR);
        return verifyResult;
    }
}
