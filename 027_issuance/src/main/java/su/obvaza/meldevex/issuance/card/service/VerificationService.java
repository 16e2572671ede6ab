/*
 * Requests SMS verification codes and keeps each in an in-memory cache keyed by phone number.
 * Entries expire pinCodeLifetime seconds after their last write. sendVerificationCode sends a code
 * only when no client has that phone, or when the existing client's card state reports
 * CARD_WITH_TRANSFERED_NUMBER_NONEXIST. getPincodeFromCache returns the stored code, or null once
 * it has expired or was never stored.
 */
package su.obvaza.meldevex.issuance.card.service;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;

import jakarta.annotation.PostConstruct;

import java.util.concurrent.TimeUnit;

import lombok.AccessLevel;
import lombok.experimental.FieldDefaults;
import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

import su.obvaza.meldevex.issuance.card.domain.Client;
import su.obvaza.meldevex.issuance.card.domain.IssuanceCardResult;
import su.obvaza.meldevex.issuance.card.rest.IssuanceRestImpl;

import static su.obvaza.meldevex.issuance.card.domain.IssuanceCardStatus.CARD_WITH_TRANSFERED_NUMBER_NONEXIST;
import static su.obvaza.meldevex.issuance.card.domain.IssuanceCardStatus.PIN_CODE_NOT_RECEIVED;

@Slf4j
@Service
@FieldDefaults(level = AccessLevel.PRIVATE)
public class VerificationService {
    private static final String ERROR_GETTING_PIN_CODE = "Error while getting pinCode for phoneNumber: %s";

    /**
     * Lifetime in seconds; the default 300 is five minutes.
     */
    @Value("${pincode.lifetime:300}")
    long pinCodeLifetime;

    @Autowired
    CardService cardService;
    @Autowired
    ClientService clientService;
    @Autowired
    IssuanceRestImpl restImpl;

    /**
     * Static, yet rebuilt in each instance's init, so any reinitialisation discards every stored
     * code.
     */
    private static LoadingCache<String, String> cache;

    /**
     * Returns its key, but getPincodeFromCache uses getIfPresent, which never calls the loader. A
     * missing phone therefore yields null, not the phone number.
     */
    private final static CacheLoader<String, String> loader = new CacheLoader<>() {
        @Override
        public String load(String pinCode) {
            return pinCode;
        }
    };

    @PostConstruct
    private void init() {
        cache = CacheBuilder
                .newBuilder()
                .expireAfterWrite(pinCodeLifetime, TimeUnit.SECONDS)
                .build(loader);
    }

    /**
     * The result starts as a failure with no status. It is returned that way when the client
     * exists and its card state is anything other than the nonexistent-card status.
     */
    public IssuanceCardResult sendVerificationCode(String phoneNumber, String cashId, String shopCode, String clusterId) {
        IssuanceCardResult result = new IssuanceCardResult();
        result.setSuccess(false);
        Client client = clientService.getClient(clusterId, phoneNumber);
        // The blank Client from getClient has a null phone, so this is false when nothing matched.
        boolean clientIsExist = phoneNumber.equals(client.getPhonenumber());
        if (!clientIsExist) {
            result = sendVerification(phoneNumber, cashId, shopCode);
        } else{
            IssuanceCardResult tmpResult = cardService.checkCardState(clusterId, null, client.getIdclient());
            if (tmpResult.getStatus() == CARD_WITH_TRANSFERED_NUMBER_NONEXIST.getValue()) {
                result = sendVerification(phoneNumber, cashId, shopCode);
            }
        }
        return result;
    }

    /**
     * A non-empty code is cached and replaces any earlier code for the same phone, which restarts
     * its expiry. An empty or null code sets PIN_CODE_NOT_RECEIVED with the phone in the message.
     */
    public IssuanceCardResult sendVerification(String phoneNumber, String cashId, String shopCode) {
        IssuanceCardResult result = new IssuanceCardResult();
        result.setSuccess(false);
        String verificationCodeViaSMS = restImpl.getVerificationCodeViaSMS(phoneNumber, cashId, shopCode);
        if (StringUtils.isNotEmpty(verificationCodeViaSMS)) {
            cache.put(phoneNumber, verificationCodeViaSMS);
            result.setSuccess(true);
        } else {
            String errorMessage = String.format(ERROR_GETTING_PIN_CODE, phoneNumber);
            result.setMessage(errorMessage);
            result.setStatus(PIN_CODE_NOT_RECEIVED.getValue());
            log.error(errorMessage);
        }
        return result;
    }

    public String getPincodeFromCache(String phoneNumber) {
        return cache.getIfPresent(phoneNumber);
    }

}
