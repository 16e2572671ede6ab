/*
 * Verifies a client by texting a fresh four-digit code. verify draws the code, resolves the shop
 * from the request's cash id and records the main card number. sendSms then attaches the card's
 * client, renders the shop cluster's SMS template through VerifyMessageBuilder and hands the text
 * and parameters to SmsService. The boolean the send returns decides between SUCCESS and
 * EXTERNAL_PLUGIN_ERROR.
 */
package su.obvaza.meldevex.rest.controller.cardident.impl;

import java.util.HashMap;
import java.util.Map;

import lombok.AllArgsConstructor;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.core.SettingsHolder;
import su.obvaza.meldevex.core.cashregistry.domain.Cash;
import su.obvaza.meldevex.core.cashregistry.domain.Shop;
import su.obvaza.meldevex.dao.ClientRepository;
import su.obvaza.meldevex.dao.domain.Card;
import su.obvaza.meldevex.dao.domain.Client;
import su.obvaza.meldevex.rest.controller.cardident.CashGetter;
import su.obvaza.meldevex.rest.controller.cardident.ClientIdentData;
import su.obvaza.meldevex.rest.controller.cardident.ClientIdentUtility;
import su.obvaza.meldevex.rest.controller.cardident.ClientVerificator;
import su.obvaza.meldevex.rest.controller.cardident.VerifyCodeGenerator;
import su.obvaza.meldevex.rest.controller.cardident.VerifyMessageBuilder;
import su.obvaza.meldevex.rest.controller.cardident.VerifyResult;
import su.obvaza.meldevex.rest.domain.CardIdentVerificationResultType;
import su.obvaza.meldevex.sms.SmsService;

/**
 * {@link ClientVerificator} for {@link IdentNumberVerificationType#SMS}
 * {@inheritDoc}
 */
@Component
@AllArgsConstructor
public class SmsVerificator implements ClientVerificator {
    /** Generator of verification code. */
    private final VerifyCodeGenerator codeGenerator;
    private final CashGetter cashGetter;
    private final ClientRepository clientRepository;
    private final VerifyMessageBuilder verifyMessageBuilder;
    private final SmsService smsService;
    private final SettingsHolder settingsHolder;

    @Override
    public VerifyResult verify(ClientIdentData identData) {
        String verifyCode = codeGenerator.generate();
        Cash cash = cashGetter.getById(identData.getCashId());
        Shop shop = ClientIdentUtility.getShopByCash(cash);

        // The card number is null, not empty, when the request has no main card.
        VerifyResult result = new VerifyResult(identData.getMainCard() == null ?
            null : identData.getMainCard().getNumber(), verifyCode);
        boolean isSuccessPush = sendSms(identData.getPhoneNumber(), identData.getMainCard(), verifyCode, shop);
        result.setVerificationResult(isSuccessPush ? CardIdentVerificationResultType.SUCCESS :
            CardIdentVerificationResultType.EXTERNAL_PLUGIN_ERROR);
        return result;
    }

    private boolean sendSms(String phoneNumber, Card mainCard, String verifyCode, Shop shop) {
        Client client = null;
        if (mainCard != null) {
            // Sets the looked-up client on the caller's card, so the message builder finds it
            // present and skips its own lookup.
            client = clientRepository.findOne(mainCard.getIdclient());
            mainCard.setClient(client);
        }

        // With no shop, a null cluster id picks the template; parseInt reads the code exactly
        // because the generator only yields 1000..9999.
        String text = verifyMessageBuilder.build(settingsHolder.getCurrent().getTextForSms(shop != null ?
            shop.getClusterId() : null), mainCard, Integer.parseInt(verifyCode), shop);
        Map<String, Object> params = new HashMap<>();
        params.put("verifyCode", verifyCode);
        params.put("shopDisplayCode", shop != null ? shop.getDisplayCode() : null);
        params.put("clusterId", ClientIdentUtility.getClusterId(shop));
        // The request's phone is used first. Only when it is null or empty and a client was loaded
        // is the client's stored number used instead. For example, phone "" with a client sends to
        // client.getPhonenumber(), while phone "" without a main card sends to "".
        return smsService.sendSms(StringUtils.isEmpty(phoneNumber) && client != null ? client.getPhonenumber() :
            phoneNumber, text, params);
    }
}
