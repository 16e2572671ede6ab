/*
 * Serves read-only card lookups under /dictionaries/account_binding_cards: by the client's phone
 * number, by a list of card numbers, or by a single card number. The two list lookups build
 * lightweight Card objects that hold only a number and a client id. They then attach Client
 * objects built from short client info by the nested converter, matching on client id. The single
 * lookup loads the card itself and then its client by id. Empty input returns an empty list or
 * null before any repository call is made.
 */
package su.obvaza.meldevex.rest.controller;

import com.google.common.base.Objects;
import com.wordnik.swagger.annotations.ApiOperation;

import io.swagger.annotations.ApiParam;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

import su.obvaza.meldevex.dao.CardRepository;
import su.obvaza.meldevex.dao.ClientRepository;
import su.obvaza.meldevex.dao.domain.Card;
import su.obvaza.meldevex.dao.domain.CardNumberWithClient;
import su.obvaza.meldevex.dao.domain.Client;
import su.obvaza.meldevex.dao.domain.ClientShortInfo;

@Controller
@RequestMapping(value = "/dictionaries/account_binding_cards")
public class AccountBindingCardsController {
    @Autowired
    private CardRepository cardRepository;

    @Autowired
    private ClientRepository clientRepository;

    @GetMapping(value = "/byPhoneNumber")
    @ResponseBody
    @ApiOperation(value = "Получить список карт по номеру телефона клиента")
    public List<Card> getByPhoneNumber(
        @ApiParam(value = "Номер телефона")
        @RequestParam(value = "phoneNumber") String phoneNumber) {
        // The parameter is required, so Spring rejects a request that omits it. An empty string
        // instead ends here with no query.
        if (phoneNumber.isEmpty()) {
            return Collections.emptyList();
        }

        List<ClientShortInfo> objectClients = clientRepository.getShortClientsByPhoneNumber(phoneNumber);
        // Each client keeps only its name, last name, patronymic, phone number and id.
        List<Client> clients = objectClients.stream().map(ClientShortInfoConverter::toClient).collect(Collectors.toList());
        if (clients.isEmpty()) {
            return Collections.emptyList();
        }

        // A single query fetches the cards for all the found client ids at once.
        List<CardNumberWithClient> cardNumbers = cardRepository.getShortCardsByClientIds(clients.stream().map(Client::getIdclient).collect(Collectors.toList()));
        List<Card> cards = new ArrayList<>();
        // Each new card is filled with only its number and client id, so every other Card field
        // stays unset.
        cardNumbers.forEach(obj -> {
            Card card = new Card();
            card.setNumber(obj.getNumber());
            card.setIdclient(obj.getIdClient());
            cards.add(card);
        });

        // Each card's client is found by a linear scan, which takes cards × clients comparisons.
        // Guava Objects.equal treats two null ids as equal, and a card whose id matches no client
        // gets null.
        cards.forEach(card -> {
            Client client = clients.stream()
                    .filter(c -> Objects.equal(c.getIdclient(), card.getIdclient()))
                    .findFirst().orElse(null);
            card.setClient(client);
        });

        return cards;
    }

    @GetMapping(value = "/byCardNumbers")
    @ResponseBody
    @ApiOperation("Получить список карт по их номерам")
    public List<Card> getByCardNumbers(@ApiParam("Номера карт") @RequestParam(value = "cardNumbers") List<String> cardNumbers) {
        if (cardNumbers.isEmpty()) {
            return Collections.emptyList();
        }

        // Card numbers that match nothing are simply absent, so the result can be shorter than the
        // request.
        List<CardNumberWithClient> objectCards = cardRepository.getShortCardsByNumbers(cardNumbers);
        List<Card> cards = new ArrayList<>();
        objectCards.forEach(obj -> {
            Card card = new Card();
            card.setNumber(obj.getNumber());
            card.setIdclient(obj.getIdClient());
            cards.add(card);
        });
        if (cards.isEmpty()) {
            return Collections.emptyList();
        }

        // Cards with a null client id are left out of the query. If every card lacks one, no
        // client query runs and each card's client stays unset.
        List<String> clientIds = cards.stream().filter(c -> c.getIdclient() != null).map(Card::getIdclient).collect(Collectors.toList());
        if (!clientIds.isEmpty()) {
            List<ClientShortInfo> objectClients = clientRepository.getShortClientsByClientIds(clientIds);
            List<Client> clients = objectClients.stream().map(ClientShortInfoConverter::toClient).collect(Collectors.toList());
            cards.forEach(card -> {
                Client client = clients.stream()
                        .filter(c -> Objects.equal(c.getIdclient(), card.getIdclient()))
                        .findFirst().orElse(null);
                card.setClient(client);
            });
        }

        return cards;
    }

    @GetMapping(value = "/byCardNumber")
    @ResponseBody
    @ApiOperation(value = "Получить карту по её номеру")
    public Card getByNumber(
            @ApiParam("Номера карты")
            @RequestParam(value = "cardNumber")
            String cardNumber
    ) {
        // With @ResponseBody, returning null here produces a response with no card.
        if (cardNumber.isEmpty()) {
            return null;
        }

        Card card = cardRepository.findByNumber(cardNumber);
        if (card == null) {
            return null;
        }
        // Unlike the list lookups, this attaches whatever findOne returns for the card's client
        // id, possibly a full client record.
        Client client = clientRepository.findOne(card.getIdclient());
        card.setClient(client);
        return card;
    }

    /**
     * Holds only a static helper. The private constructor throws, so even a reflective attempt to
     * create an instance fails.
     */
    private static final class ClientShortInfoConverter {
        static Client toClient(ClientShortInfo shortInfo) {
            Client client = new Client();
            client.setName(shortInfo.getName());
            client.setLastname(shortInfo.getLastname());
            client.setPatronymic(shortInfo.getPatronymic());
            client.setPhonenumber(shortInfo.getPhonenumber());
            client.setIdclient(shortInfo.getIdClient());
            return client;
        }

        private ClientShortInfoConverter() {
            throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
        }
    }
}
