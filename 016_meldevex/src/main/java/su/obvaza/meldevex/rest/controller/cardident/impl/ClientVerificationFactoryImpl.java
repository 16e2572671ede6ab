/*
 * Maps a verification type name to the ClientVerificator that handles it. The constructor receives
 * one bean per verificator and registers six of them under their enum constants. resolve turns the
 * string into a constant and looks it up, falling back to UnknownVerificator for anything not
 * registered.
 */
package su.obvaza.meldevex.rest.controller.cardident.impl;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.rest.controller.cardident.ClientVerificator;
import su.obvaza.meldevex.rest.controller.cardident.ClientVerificatorFactory;
import su.obvaza.meldevex.rest.domain.IdentNumberVerificationType;

/**
 * {@inheritDoc}
 */
@Component
public class ClientVerificationFactoryImpl implements ClientVerificatorFactory {
    /**
     * Filled once in the constructor and only read afterwards.
     */
    private final Map<IdentNumberVerificationType, ClientVerificator> verificationMap = new HashMap<>();
    private final ClientVerificator defaultVerificator;

    @Autowired
    public ClientVerificationFactoryImpl(TelegramVerificator telegramVerificator, SmsVerificator smsVerificator,
            CardsmobileVerificator cardsmobileVerificator, PushVerificator pushVerificator,
            NoneVerificator noneVerificator, AutoVerificator autoVerificator,
            UnknownVerificator unknownVerificator) {
        verificationMap.put(IdentNumberVerificationType.AUTO, autoVerificator);
        verificationMap.put(IdentNumberVerificationType.NONE, noneVerificator);
        verificationMap.put(IdentNumberVerificationType.PUSH, pushVerificator);
        verificationMap.put(IdentNumberVerificationType.CARDSMOBILE, cardsmobileVerificator);
        verificationMap.put(IdentNumberVerificationType.SMS, smsVerificator);
        verificationMap.put(IdentNumberVerificationType.TELEGRAM, telegramVerificator);
        defaultVerificator = unknownVerificator;
    }

    @Override
    public ClientVerificator resolve(String type) {
        IdentNumberVerificationType verificationType;
        try {
            // The match is case-sensitive: "SMS" resolves to SmsVerificator, while "sms" throws
            // here and ends with the default. A null type makes valueOf throw
            // NullPointerException, which is not caught.
            verificationType = IdentNumberVerificationType.valueOf(type);
        } catch (IllegalArgumentException e) {
            verificationType = null;
        }
        // HashMap accepts a null key, so the null left by an unknown name simply misses and yields
        // the default.
        return verificationMap.getOrDefault(verificationType, defaultVerificator);
    }
}
