/*
 * Validates and normalises card-issuance input, then talks to the REST layer. Card-number prefix
 * and length are checked once at startup and again for any per-request override. Phone numbers are
 * rewritten through a configurable regex mask and a backreference template. issuanceCardToClient
 * binds an existing card to a client and deletes that client when binding fails. generateDict
 * requests card and client dictionary generation and only logs the outcome. getResult wraps a
 * status into the response object.
 */
package su.obvaza.meldevex.issuance.card.service;

import jakarta.annotation.PostConstruct;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lombok.AccessLevel;
import lombok.experimental.FieldDefaults;
import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.ui.ModelMap;
import org.springframework.util.CollectionUtils;

import su.obvaza.meldevex.issuance.card.domain.Card;
import su.obvaza.meldevex.issuance.card.domain.DictGenerate;
import su.obvaza.meldevex.issuance.card.domain.GenerateCardSettings;
import su.obvaza.meldevex.issuance.card.domain.IssuanceCardResult;
import su.obvaza.meldevex.issuance.card.domain.IssuanceCardStatus;
import su.obvaza.meldevex.issuance.card.exception.IssuanceCardRequestException;
import su.obvaza.meldevex.issuance.card.rest.IssuanceRestImpl;

import static su.obvaza.meldevex.issuance.card.domain.IssuanceCardStatus.CARD_NOT_ATTACHED;
import static su.obvaza.meldevex.issuance.card.domain.IssuanceCardStatus.INCORRECT_CARD_NUMBER_LENGTH;
import static su.obvaza.meldevex.issuance.card.domain.IssuanceCardStatus.INCORRECT_PREFIX_TO_LENGTH_RATIO;
import static su.obvaza.meldevex.issuance.card.domain.IssuanceCardStatus.MISSING_USER_PHONE_NUMBER;
import static su.obvaza.meldevex.issuance.card.domain.IssuanceCardStatus.PHONE_NUMBER_FORMAT_ERROR;
import static su.obvaza.meldevex.issuance.card.domain.IssuanceCardStatus.UNKNOWN;

@Slf4j
@Service
@FieldDefaults(level = AccessLevel.PRIVATE)
public class IssuanceCardService {
    private static final String PHONE_NUMBER_FORMAT_ERROR_MESSAGE = "Error while converting phoneNumber using regex";
    /**
     * Unloader names looked for in generation results to confirm that both dictionaries are
     * covered by some unload element.
     */
    private static final String CARD_DICTIONARY = "su.obvaza.artixinterchange.unload.impl.CardDictionary";
    private static final String CLIENT_DICTIONARY = "su.obvaza.artixinterchange.unload.impl.ClientDictionary";
    /**
     * Key in the attach response whose value must equal the card's own id.
     */
    private static final String ID_CARD = "idcard";

    @Value("${meldevex.start.generate.dict:false}")
    Boolean isStartGenerateDict;
    /**
     * The default empty prefix skips the prefix-to-length check entirely.
     */
    @Value("${cardnumber.prefix:}")
    String cardNumberPrefix;
    @Value("${cardnumber.length:16}")
    Integer cardNumberLength;
    /**
     * The defaults pair (.*) with \1, so group 1 is the whole input and the phone passes through
     * unchanged.
     */
    @Value("${regexp.phone.mask:(.*)}")
    String regexpMask;
    @Value("${regexp.phone.transform:\\1}")
    String regexpTransform;

    @Autowired
    IssuanceRestImpl restImpl;

    /**
     * Fails bean startup on bad configured defaults, which lets
     * validateAndGetCardPrefixAndLengthSettings return them later without rechecking.
     */
    @PostConstruct
    private void init() {
        if (cardNumberLength == null || cardNumberPrefix == null) {
            throw new IllegalArgumentException("Card number length or prefix is null");
        }
        checkLengthGeneratedPart(cardNumberLength);
        checkRatioPrefixToLength(cardNumberPrefix, cardNumberLength);
    }

    /**
     * Takes the first card returned for the number; getFirst throws NoSuchElementException on an
     * empty list. After setting the client id it sends the update. An empty response, a missing
     * idcard, or a different id all count as failure. On failure the given client is deleted
     * before CARD_NOT_ATTACHED is thrown, so callers must not reuse clientId after that exception.
     */
    public void issuanceCardToClient(String clusterId, String cardNumber, String clientId) {
        Card card = restImpl.getCard(clusterId, cardNumber, null).getFirst();
        card.setIdclient(clientId);
        ModelMap res = restImpl.issuanceCardToClient(clusterId, card.getIdcard(), card);
        log.trace("client assigned to card={}", res);
        if (CollectionUtils.isEmpty(res) || res.get(ID_CARD) == null || !res.get(ID_CARD).equals(card.getIdcard())) {
            restImpl.deleteClient(clusterId, clientId);
            String message = "The card could not be attached to the client";
            log.error(message);
            throw new IssuanceCardRequestException(CARD_NOT_ATTACHED, message);
        }
    }

    /**
     * When both values are null the configured pair is returned as is, having been checked in
     * init. Otherwise each missing value is taken from configuration and both checks run. Example:
     * prefix "12" with null length and a configured 16 leaves 14 generated characters and passes.
     * A 13-character prefix with length 16 leaves 3 and throws.
     */
    public GenerateCardSettings validateAndGetCardPrefixAndLengthSettings(GenerateCardSettings sourceSettings) {
        String prefix = sourceSettings.getCardPrefix();
        Integer length = sourceSettings.getCardLength();
        if (prefix == null && length == null) {
            prefix = cardNumberPrefix;
            length = cardNumberLength;
        } else {
            length = ObjectUtils.defaultIfNull(length, cardNumberLength);
            prefix = ObjectUtils.defaultIfNull(prefix, cardNumberPrefix);
            checkLengthGeneratedPart(length);
            checkRatioPrefixToLength(prefix, length);
        }

        log.trace("Card number prefix = {}, length = {}", prefix, length);
        return GenerateCardSettings.builder()
                .cardPrefix(prefix)
                .cardLength(length)
                .build();
    }

    /**
     * Проверяет, что значение переданной длины находится в диапазоне от 4 до 200.
     * Если длина номера карты не входит в этот диапазон,
     * то генерируется исключение и выполнение метода прерывается.
     */
    private static void checkLengthGeneratedPart(Integer length) {
        // The bounds are inclusive: 4 and 200 pass, 3 and 201 throw. A null length fails on
        // unboxing.
        if (length < 4 || length > 200) {
            String message = "Incorrect length of the card number: " +
                    "the length must be a positive number in the range from 4 to 200 characters";
            log.error(message);
            throw new IssuanceCardRequestException(INCORRECT_CARD_NUMBER_LENGTH, message);
        }
    }

    /**
     * Проверяет соотношение длины префикса к длине номера карты.
     * Если префикс задан и длина генерируемой части (длина минус длина префикса) меньше 4 символов,
     * то генерируется исключение и выполнение метода прерывается.
     */
    private static void checkRatioPrefixToLength(String prefix, Integer length) {
        // Example: length 8 with prefix "1234" leaves 4 and passes, while prefix "12345" leaves 3
        // and throws. A null prefix is treated like an empty one.
        if (StringUtils.isNotEmpty(prefix) && length - prefix.length() < 4) {
            String message = "Incorrect ratio of the prefix length (" + prefix.length()
                    + " symbols) to the length of the generated part of the card " +
                    "(length - prefix length = " + (length - prefix.length()) + " symbols): the length of the generated "
                    + "part of the card must be more than the prefix length by 4 or more characters";
            log.error(message);
            throw new IssuanceCardRequestException(INCORRECT_PREFIX_TO_LENGTH_RATIO, message);
        }
    }

    /**
     * An empty input throws MISSING_USER_PHONE_NUMBER. A mask mismatch or a bad pattern comes back
     * as null and becomes PHONE_NUMBER_FORMAT_ERROR.
     */
    public String validatePhoneNumber(String phoneFromBody) {
        checkPhoneNumber(phoneFromBody);
        String phoneNumber = getRegexPhoneNumber(phoneFromBody);
        if (Objects.isNull(phoneNumber)) {
            throw new IssuanceCardRequestException(PHONE_NUMBER_FORMAT_ERROR, PHONE_NUMBER_FORMAT_ERROR_MESSAGE);
        }
        log.info("Phone number for virtualCard {} ", phoneNumber);
        return phoneNumber;
    }

    public void checkPhoneNumber(String phoneNumber) {
        if (StringUtils.isEmpty(phoneNumber)) {
            String message = "Missing user phone number";
            log.error(message);
            throw new IssuanceCardRequestException(MISSING_USER_PHONE_NUMBER, message);
        }
    }

    /**
     * PatternSyntaxException is a subclass of IllegalArgumentException, so an invalid mask is also
     * turned into null here rather than propagating.
     */
    public String getRegexPhoneNumber(String phoneNumber) {
        String resultPhoneNumber;
        try {
            resultPhoneNumber = getRegExpResult(phoneNumber, regexpMask, regexpTransform);
        } catch (IllegalArgumentException e) {
            log.error(e.getMessage());
            resultPhoneNumber = null;
        }
        return resultPhoneNumber;
    }

    /**
     * Uses find, so the mask may match only part of the input, and only the first match counts.
     * Each \0 to \9 in the template is replaced by that group. Groups that did not participate
     * become empty through defaultString, and group numbers beyond the pattern's count become
     * empty through the caught exception. Example: mask \+7(\d+), template 8\1, input +71234567890
     * gives 81234567890.
     */
    private String getRegExpResult(String input, String mask, String transform) {
        if (input == null || mask == null || transform == null) {
            throw new IllegalArgumentException("Can't convert phone number " + input + " by regexp = "
                    + mask + " and transform mask = " + transform);
        }
        Matcher m = Pattern.compile(mask).matcher(input);
        String result = transform;
        if (m.find()) {
            // Only single-digit references exist: \10 is read as group 1 followed by a literal 0.
            for (int i = 0; i <= 9; i++) {
                try {
                    // The group text is used as a replaceAll replacement, so any $ or backslash in
                    // it is interpreted by the regex engine.
                    result = result.replaceAll("\\\\" + i, StringUtils.defaultString(m.group(i)));
                } catch (IndexOutOfBoundsException e) {
                    result = result.replaceAll("\\\\" + i, "");
                }
            }
        } else {
            throw new IllegalArgumentException("The specified phone number does not match the specified format. Phone number: " + input);
        }
        return result;
    }

    /**
     * Генерация словарей
     */
    public void generateDict(String clusterId) {
        // Runs only when the start flag is true. It never throws on a failed generation and only
        // logs the outcome.
        if (BooleanUtils.isTrue(isStartGenerateDict)) {
            log.info("start generation card,client");
            ModelMap mapDict = new ModelMap("aifObjects", Arrays.asList("card", "client"));
            // Example: clusterId "c1" becomes "c1All"; an empty clusterId sends null.
            String dictGenerationObject = StringUtils.isEmpty(clusterId) ? null : clusterId + "All";

            List<DictGenerate> listStatusGeneration = restImpl.startGeneration(dictGenerationObject, mapDict);

            if (CollectionUtils.isEmpty(listStatusGeneration)) {
                String message = "Dict generation return empty result";
                log.info(message);
                // An empty result is replaced by an empty list, so both dictionaries are then
                // reported as not contained below.
                listStatusGeneration = List.of();
            }
            boolean isCardDict = false;
            boolean isClientDict = false;

            for (DictGenerate statusGeneration : listStatusGeneration) {
                switch (statusGeneration.getStatus()) {
                    case STATUS_READY, STATUS_DURING -> {
                        log.info("di\u0441t {} generated successfully", statusGeneration.getUnloadElement().getName());
                        // Once a flag is true it is not recomputed, so a later element without the
                        // unloader cannot reset it.
                        if (!isCardDict) {
                            isCardDict = statusGeneration.getUnloadElement().getUnloaders().contains(CARD_DICTIONARY);
                        }
                        if (!isClientDict) {
                            isClientDict = statusGeneration.getUnloadElement().getUnloaders().contains(CLIENT_DICTIONARY);
                        }
                    }
                    // Failed elements are only logged and never mark a dictionary as covered.
                    case STATUS_ERROR, STATUS_READY_WITH_ERROR -> {
                        String message = "dict" + statusGeneration.getUnloadElement().getName() + "is not generated correctly";
                        log.error(message);
                    }
                    default -> {
                    }
                }
            }
            if (!isCardDict || !isClientDict) {
                List<String> dictNonGenerate = new ArrayList<>();
                if (!isCardDict) {
                    dictNonGenerate.add("card");
                }
                if (!isClientDict) {
                    dictNonGenerate.add("client");
                }

                String message = "dict " + StringUtils.join(dictNonGenerate, ",") + " is not contained in any unload element";
                log.error(message);
            }
        }
    }

    /**
     * A null status is reported as UNKNOWN's value.
     */
    public IssuanceCardResult getResult(boolean success, IssuanceCardStatus status, String message) {
        return IssuanceCardResult.builder()
            .success(success)
            .status(status == null ? UNKNOWN.getValue() : status.getValue())
            .message(message)
            .build();
    }
}
