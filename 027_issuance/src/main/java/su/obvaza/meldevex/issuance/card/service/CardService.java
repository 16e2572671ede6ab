/*
 * Issues card numbers and creates cards for clients on the remote server, holding a short-lived
 * reservation for each number it hands out. generateCardNumber takes a number from a queue of
 * expired reservations or from a sequence stored per prefix and length in
 * NumberPropertyRepository. It checks the number against current reservations and the server, then
 * reserves it. createCardOnServer creates the card and its bonus card, removes what it created on
 * the server when a step fails, and releases the reservation both on success and on the two
 * handled failures. The cache's removal listener collects expired reservations so their numbers
 * can be offered again.
 */
package su.obvaza.meldevex.issuance.card.service;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.google.common.cache.RemovalNotification;

import jakarta.annotation.PostConstruct;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.ui.ModelMap;
import org.springframework.util.CollectionUtils;

import su.obvaza.meldevex.issuance.card.domain.BonusCard;
import su.obvaza.meldevex.issuance.card.domain.Card;
import su.obvaza.meldevex.issuance.card.domain.CardStatus;
import su.obvaza.meldevex.issuance.card.domain.IssuanceCardResult;
import su.obvaza.meldevex.issuance.card.domain.IssuanceCardStatus;
import su.obvaza.meldevex.issuance.card.exception.IssuanceCardRequestException;
import su.obvaza.meldevex.issuance.card.rest.BonusRestImpl;
import su.obvaza.meldevex.issuance.card.rest.IssuanceRestImpl;
import su.obvaza.meldevex.issuance.dao.NumberPropertyRepository;
import su.obvaza.meldevex.issuance.dao.domain.NumberProperty;
import su.obvaza.meldevex.issuance.dao.domain.NumberPropertyPK;

@Service
@Slf4j
public class CardService {

    private static final String ID_CARD = "idcard";

    @Value("${card.reserve.expireTime: 3600}")
    private int reserveCardNumberExpireTime;

    @Value("${virtual.card.groupid:1}")
    private Integer virtualCardGroupId;

    @Value("${use.cardnumber.repeatedly:true}")
    private Boolean useCardnumberRepeatedly;

    /**
     * Maps each reserved card number to the prefix and length it was generated for. Entries expire
     * reserveCardNumberExpireTime seconds after being written.
     */
    private Cache<String, NumberPropertyPK> reservedCardNumbers;

    @Autowired
    private IssuanceRestImpl restImpl;

    @Autowired
    private BonusRestImpl bonusRestImpl;

    /**
     * Holds numbers whose reservation expired, queued per prefix-and-length key so a number is
     * reused only for the same number format. The removal listener fills it and generateCardNumber
     * drains it.
     */
    private final ConcurrentHashMap<NumberPropertyPK, ConcurrentLinkedQueue<String>> expiredReservedCardNumbers = new ConcurrentHashMap<>();

    @PostConstruct
    private void init() {
        reservedCardNumbers = CacheBuilder.newBuilder().expireAfterWrite(reserveCardNumberExpireTime, TimeUnit.SECONDS).
                removalListener((RemovalNotification<String, NumberPropertyPK> removalNotification) -> {
                    // wasEvicted is true for expiry but false for invalidate, so numbers released
                    // by createCardOnServer are never queued. Guava processes expiry during later
                    // cache reads and writes, so a number enters the queue only once the cache is
                    // touched after its time runs out.
                    if (removalNotification.wasEvicted()) {
                        log.info("Reserved card " + removalNotification.getKey() + " evicted");
                        if (BooleanUtils.isTrue(useCardnumberRepeatedly)) {
                            ConcurrentLinkedQueue<String> expiredCards = expiredReservedCardNumbers.computeIfAbsent(removalNotification.getValue(), k -> new ConcurrentLinkedQueue<>());
                            expiredCards.add(removalNotification.getKey());
                        }
                    }
                }).build();
    }

    @Autowired
    private NumberPropertyRepository numberPropertyRepository;

    /**
     * Synchronized on this service, so concurrent requests in this instance do not read and
     * increment the same stored sequence value.
     */
    public synchronized String generateCardNumber(String prefix, Integer cardNumberLength, String clusterId) {
        String cardNumber = ""; // новый номер карты
        boolean isUniqueCardNumber = false; // флаг на уникальность
        int generatedPartLength = cardNumberLength - prefix.length(); // длина генерируемой части номера карты
        // Upper bound for the sequence is as many nines as the generated part has digits. For
        // example, prefix 77 with length 6 gives 9999.
        BigDecimal maxAttemptsNumber = new BigDecimal(StringUtils.repeat("9", generatedPartLength));

        // проверяем есть ли в кеше истекшие номера
        ConcurrentLinkedQueue<String> expiredCards = expiredReservedCardNumbers.get(new NumberPropertyPK(prefix, cardNumberLength));

        // A number from the expired queue that the server does not know is taken before the
        // sequence advances, and it ends the loop at once.
        while (isUniqueCardNumber == false) {
            // Each pass polls at most one expired number. If the server already knows that number,
            // it is dropped from the queue and the pass falls through to the sequence.
            if (expiredCards != null) {
                cardNumber = expiredCards.poll();
                if (StringUtils.isNotEmpty(cardNumber) && BooleanUtils.isFalse(restImpl.existsByNumber(cardNumber, clusterId))) {
                    isUniqueCardNumber = true;
                    break;
                }
            }

            // номер берется последовательно от последнего
            NumberProperty numberProperty = numberPropertyRepository.findById(new NumberPropertyPK(prefix, cardNumberLength)).orElse(null);
            if (numberProperty != null) {
                BigInteger sequence = numberProperty.getSequence();
                numberProperty.setSequence(sequence.add(BigInteger.ONE));
            } else {
                // The first use of a prefix-and-length pair starts the sequence at 1.
                numberProperty = new NumberProperty(new NumberPropertyPK(prefix, cardNumberLength), BigInteger.ONE);
            }

            String numberPropertySequence = numberProperty.getSequence().toString();

            // если сгенерирована комбинация превышающая количество допустимых комбинаций (в т.ч. с заданным префиксом)
            if (new BigDecimal(numberPropertySequence).compareTo(maxAttemptsNumber) > 0) {
                // Leaves without saving, so the stored sequence stays at the maximum. Every later
                // call for this format ends here too, unless an expired number is available.
                break;
            }

            // сохраняем сгенерированное значение в БД
            numberPropertyRepository.save(numberProperty);

            // дополняем его нулями в начале до требуемой длины
            cardNumber = prefix + StringUtils.leftPad(numberPropertySequence, generatedPartLength, "0");
            // Prefix 77, length 6 and sequence 42 give 770042. A number still reserved by another
            // request leaves the flag false, and the next pass advances the sequence.
            isUniqueCardNumber = (reservedCardNumbers.getIfPresent(cardNumber) == null) ? true : false;

            if (isUniqueCardNumber) {
                // existsByNumber yields FALSE when its call throws, so such a number passes as
                // unique, while a null result counts as taken.
                isUniqueCardNumber = BooleanUtils.isFalse(restImpl.existsByNumber(cardNumber, clusterId));
            }
        }

        // The flag can only be false here after the sequence limit is hit, because the
        // expired-number break sets it first.
        if (!isUniqueCardNumber) {
            String message = "The maximum number of attempts to generate a card number has been exceeded. Increase the length of the generated card number";
            throw new IssuanceCardRequestException(IssuanceCardStatus.CARD_NUMBER_GENERATE_ERROR, message);
        }

        // резервируем номер карты
        reservedCardNumbers.put(cardNumber, new NumberPropertyPK(prefix, cardNumberLength));
        return cardNumber;
    }

    /**
     * Both the bonus account number and the card number are set to the card number, with status
     * EARN_PAY.
     */
    private BonusCard createBonusCard(String cardNumber) {
        BonusCard bonusCard = new BonusCard();
        bonusCard.setAccountNumber(cardNumber);
        bonusCard.setStatus(CardStatus.EARN_PAY);
        bonusCard.setNumber(cardNumber);
        return bonusCard;
    }

    /**
     * Builds the server record with the virtual card group from configuration. An empty number
     * throws before any remote call, which leaves the reservation in place.
     */
    private Card createCard(String idClient, String cardNumber) {
        Card card = new Card();
        card.setIdclient(idClient);
        card.setIdcardgroup(virtualCardGroupId);
        card.setCardstatus(CardStatus.EARN_PAY.getValue());

        if (StringUtils.isNotEmpty(cardNumber)) {
            card.setNumber(cardNumber);
        } else {
            throw new IllegalArgumentException("Error while set card number. Card number is not define");
        }

        return card;
    }

    public void createCardForClient(String clusterId, String clientId, String phoneNumber, String cardNumber) {
        createCardForClient(clusterId, clientId, phoneNumber, cardNumber, true);
    }

    /**
     * Creates the card only when checkCardState finds no card with this number. An existing card,
     * attached or not, is left as it is, and more than one match throws from getCard.
     */
    public void createCardForClient(String clusterId, String clientId, String phoneNumber, String cardNumber, boolean deleteClient) {
        IssuanceCardResult issuanceCardResult = checkCardState(clusterId, cardNumber, clientId);
        if (issuanceCardResult.getStatus() == IssuanceCardStatus.CARD_WITH_TRANSFERED_NUMBER_NONEXIST.getValue()) {
            createCardOnServer(clusterId, clientId, phoneNumber, cardNumber, deleteClient);
        }
    }

    /**
     * Always returns success false, so only the status tells the outcome. No idcard means the
     * number is free, a card with an idclient is attached to a client, and otherwise the card
     * exists unattached.
     */
    public IssuanceCardResult checkCardState(String clusterId, String cardNumber, String clientId) {
        Card card = getCard(clusterId, cardNumber, clientId);

        boolean isCardExist = card.getIdcard() != null;
        String message;
        IssuanceCardStatus issuanceCardStatus;
        if (!isCardExist) {
            message = "Card with the specified number does not exist";
            issuanceCardStatus = IssuanceCardStatus.CARD_WITH_TRANSFERED_NUMBER_NONEXIST;
        } else {
            if (StringUtils.isNotEmpty(card.getIdclient())) {
                message = String.format("The card is already attached to the client with id %s", card.getIdclient());
                issuanceCardStatus = IssuanceCardStatus.CARD_ALREADY_ATTACHED_CLIENT;
            } else {
                message = "The card already exists";
                issuanceCardStatus = IssuanceCardStatus.CARD_ALREADY_EXISTS;
            }
        }

        return IssuanceCardResult.builder().success(false).status(issuanceCardStatus.getValue()).message(message).build();

    }

    /**
     * Zero matches give a blank Card, one match is returned as is, and several throw
     * MORE_ONE_CARD_EXISTING_CARDNUMBER. restImpl.getCard returns an empty list when its call
     * throws, so a transport failure looks the same as no card.
     */
    public Card getCard(String clusterId, String cardNumber, String clientId) {
        List<Card> cardListByClientId = restImpl.getCard(clusterId, cardNumber, clientId);
        Card card;
        if (CollectionUtils.isEmpty(cardListByClientId)) {
            card = new Card();
        } else if (cardListByClientId.size() == 1) {
            card = cardListByClientId.getFirst();
        } else {
            String message = "There are more than one cards with the specified number";
            IssuanceCardStatus issuanceCardStatus = IssuanceCardStatus.MORE_ONE_CARD_EXISTING_CARDNUMBER;
            throw new IssuanceCardRequestException(issuanceCardStatus, message);
        }

        return card;
    }

    public void checkClientHasNoCards(String clusterId, String clientId) {
        // Passes a null number so the query filters by client only. getCardsOrThrow makes a failed
        // call throw UNKNOWN rather than pass as no cards.
        List<Card> clientCards = restImpl.getCardsOrThrow(clusterId, null, clientId);
        if (!CollectionUtils.isEmpty(clientCards)) {
            throw new IssuanceCardRequestException(IssuanceCardStatus.CLIENT_ALREADY_BEAN_CREATED_AND_HAVE_CARD, String.format("The client with id %s already has a card", clientId));
        }
    }

    /**
     * Follows the same zero, one or many rule as getCard, but looks the card up through the
     * bynumbers endpoint with no client filter.
     */
    public Card getCardByNumber(String cardNumber, String clusterId) {
        List<Card> cardListByNumber = restImpl.getCardByNumber(cardNumber, clusterId);
        Card card;
        if (CollectionUtils.isEmpty(cardListByNumber)) {
            card = new Card();
        } else if (cardListByNumber.size() == 1) {
            card = cardListByNumber.getFirst();
        } else {
            String message = "There are more than one cards with the specified number";
            IssuanceCardStatus issuanceCardStatus = IssuanceCardStatus.MORE_ONE_CARD_EXISTING_CARDNUMBER;
            throw new IssuanceCardRequestException(issuanceCardStatus, message);
        }

        return card;
    }

    public void createCardOnServer(String clusterId, String idClient, String phoneNumber, String cardNumber, boolean deleteClient) {
        Card card = createCard(idClient, cardNumber);
        ModelMap res = restImpl.createCard(clusterId, card);

        // An empty reply, or one without idcard, counts as not created. The client is removed only
        // when deleteClient is true.
        if (CollectionUtils.isEmpty(res) || res.get(ID_CARD) == null) {
            if (deleteClient) {
                log.info("Error while creating card on meldevex. Deleting client with phoneNumber {}", phoneNumber);
                restImpl.deleteClient(clusterId, idClient);
            }
            String message = "The card is not created";
            log.error(message);
            reservedCardNumbers.invalidate(cardNumber);
            throw new IssuanceCardRequestException(IssuanceCardStatus.CARD_NOT_CREATED, message);

        } else if (!bonusRestImpl.createBonusCard(createBonusCard(card.getNumber()))) {
            // Removes the card created above, using the idcard from the create reply, before the
            // client is optionally deleted.
            if (Objects.equals(card.getIdclient(), idClient)) {
                restImpl.deleteCard(res.get(ID_CARD).toString(), clusterId);
                if (deleteClient) {
                    log.info("Error while creating bonus card. Deleting client with phoneNumber {}", phoneNumber);
                    restImpl.deleteClient(clusterId, idClient);
                }
            }
            String message = String.format("Error while creating bonus card. Card for client with phoneNumber %s was deleted.", phoneNumber);
            log.error(message);
            reservedCardNumbers.invalidate(cardNumber);
            throw new IssuanceCardRequestException(IssuanceCardStatus.BONUS_CARD_NOT_CREATED, message);
        }

        // карта создана, снимаем резерв с номера
        reservedCardNumbers.invalidate(cardNumber);
    }

    /**
     * Throws CARD_NOT_RESERVED when the number was never reserved here, has already been released
     * by createCardOnServer, or its reservation has expired.
     */
    public void checkCardIsReserved(String cardNumber) {
        if (reservedCardNumbers.getIfPresent(cardNumber) == null) {
            String message = String.format("Card with number %s not reserved", cardNumber);
            throw new IssuanceCardRequestException(IssuanceCardStatus.CARD_NOT_RESERVED, message);
        }
    }

}
