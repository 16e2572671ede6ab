/*
 * Boots the whole service on a random port with an in-memory H2 database and sends card-issuance
 * requests to its REST API. Two local HTTP servers start when the class loads. Their ports are fed
 * into the application properties, so the service's outgoing calls reach them. The central
 * dispatcher keeps clients and cards in static lists, while the bonus dispatcher records every
 * request. Because the lists are static, both tests share them, and each test uses its own phone
 * number and card number so that neither sees the other's data.
 */
package su.obvaza.meldevex.issuance.card;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

import su.obvaza.meldevex.issuance.card.domain.Card;
import su.obvaza.meldevex.issuance.card.domain.Client;
import su.obvaza.meldevex.issuance.card.domain.IssuanceCardResult;
import su.obvaza.meldevex.issuance.card.domain.IssuanceCardStatus;
import su.obvaza.meldevex.issuance.dao.NumberPropertyRepository;
import su.obvaza.meldevex.issuance.dao.domain.NumberPropertyPK;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Issues a card through the service's REST API. The central server's dictionaries are played by an
 * in-memory HTTP server of this test, the bonus server by another.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT, properties = {
        "spring.datasource.url=jdbc:h2:mem:issuance;MODE=MariaDB", "spring.datasource.username=sa",
        "spring.datasource.password=", "cardnumber.prefix=77", "cardnumber.length=16"})
class IssuanceCardTest {

    // Parses incoming request bodies into Client and Card objects and writes the central server's
    // JSON answers.
    private static final ObjectMapper MAPPER = new ObjectMapper();
    // Clients the central server knows; new ones get id size+1, so the first is "1".
    private static final List<Client> CLIENTS = new ArrayList<>();
    // Cards the central server knows; new ones also get id size+1.
    private static final List<Card> CARDS = new ArrayList<>();
    // Each request the bonus server received, recorded as its path, a space and its body.
    private static final List<String> BONUS_CARDS = new ArrayList<>();
    // Any exception while answering, such as a missing query parameter, becomes a 500 instead of
    // breaking the dispatcher thread.
    private static final MockWebServer CENTRAL = server(new Dispatcher() {
        @Override
        public MockResponse dispatch(RecordedRequest request) {
            try {
                return central(request);
            } catch (Exception e) {
                return new MockResponse().setResponseCode(500);
            }
        }
    });
    // Records the request and answers 200 with an empty body, whatever the path.
    private static final MockWebServer BONUS = server(new Dispatcher() {
        @Override
        public MockResponse dispatch(RecordedRequest request) {
            BONUS_CARDS.add(request.getPath() + " " + request.getBody().readUtf8());
            return new MockResponse();
        }
    });

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private NumberPropertyRepository numberPropertyRepository;

    // Runs before the context starts; the servers are already listening from class loading, so
    // their ports are known here.
    @DynamicPropertySource
    static void servers(DynamicPropertyRegistry registry) {
        registry.add("meldevex.port", CENTRAL::getPort);
        registry.add("bonus.server.rest.port", BONUS::getPort);
    }

    // Both servers live for the whole class, so they are stopped once after all tests.
    @AfterAll
    static void stop() throws Exception {
        CENTRAL.shutdown();
        BONUS.shutdown();
    }

    // Issues a card for a new phone number, then asks again for the same client and expects a
    // refusal with no second card.
    @Test
    void issuesOneCardPerClient() {
        Client client = new Client();
        client.setPhonenumber("79991234567");
        // The noverify path takes no card number, so the service builds one from its sequence.
        String url = "/online/card/issuance/v1/issuancecard/noverify/create/card?issueToExistingClient=true";

        IssuanceCardResult first = rest.postForObject(url, client, IssuanceCardResult.class);
        assertEquals(IssuanceCardStatus.SUCCESS.getValue(), first.getStatus());
        // Prefix 77 and length 16 from the properties with sequence 1 give 77, thirteen zeros and
        // 1, which is 16 digits.
        assertEquals("7700000000000001", first.getMessage());
        // The sequence is stored under the key (prefix, length), so ("77", 16) now holds 1.
        assertEquals(BigInteger.ONE, numberPropertyRepository.findById(new NumberPropertyPK("77", 16)).orElseThrow().getSequence());
        assertEquals(1, BONUS_CARDS.size());
        assertTrue(BONUS_CARDS.get(0).startsWith("/ACC/rest/v1/cards "));
        assertTrue(BONUS_CARDS.get(0).contains("\"number\":\"7700000000000001\""));

        // The client now exists on the central server with a card, so the second call must stop
        // before creating anything.
        IssuanceCardResult second = rest.postForObject(url, client, IssuanceCardResult.class);
        assertEquals(IssuanceCardStatus.CLIENT_ALREADY_BEAN_CREATED_AND_HAVE_CARD.getValue(), second.getStatus());
        // Still one card: the refusal did not add another to the central server.
        assertEquals(1, CARDS.size());
    }

    // Starts the server at once so its port is fixed before Spring reads it; the checked exception
    // is wrapped because static field initializers cannot throw one.
    private static MockWebServer server(Dispatcher dispatcher) {
        MockWebServer server = new MockWebServer();
        server.setDispatcher(dispatcher);
        try {
            server.start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return server;
    }

    // Synchronized so requests that read and grow the shared lists are handled one at a time.
    private static synchronized MockResponse central(RecordedRequest request) throws Exception {
        // Strips the service prefix, for example "/CSrest/rest/dictionaries/cards" becomes
        // "dictionaries/cards".
        String path = request.getRequestUrl().encodedPath().replace("/CSrest/rest/", "");
        String method = request.getMethod();
        Object answer;
        // A GET with no phonenumber parameter makes phone null, so equals throws and the
        // dispatcher answers 500.
        if (path.equals("dictionaries/clients") && method.equals("GET")) {
            String phone = request.getRequestUrl().queryParameter("phonenumber");
            answer = CLIENTS.stream().filter(c -> phone.equals(c.getPhonenumber())).toList();
        } else if (path.equals("dictionaries/clients")) {
            Client client = MAPPER.readValue(request.getBody().readUtf8(), Client.class);
            client.setIdclient(String.valueOf(CLIENTS.size() + 1));
            CLIENTS.add(client);
            answer = Map.of("idclient", client.getIdclient());
        } else if (path.equals("dictionaries/cards") && method.equals("GET")) {
            String number = request.getRequestUrl().queryParameter("number");
            String idclient = request.getRequestUrl().queryParameter("idclient");
            answer = CARDS.stream().filter(c -> (number == null || number.equals(c.getNumber()))
                    && (idclient == null || idclient.equals(c.getIdclient()))).toList();
        } else if (path.equals("dictionaries/cards")) {
            Card card = MAPPER.readValue(request.getBody().readUtf8(), Card.class);
            card.setIdcard(String.valueOf(CARDS.size() + 1));
            CARDS.add(card);
            answer = Map.of("idcard", card.getIdcard());
        } else if (path.startsWith("dictionaries/cards/number/")) {
            answer = CARDS.stream().anyMatch(c -> Objects.equals(path.split("/")[3], c.getNumber()));
        } else {
            // Paths not handled here get 404, so an unexpected call from the service shows up as a
            // failure.
            return new MockResponse().setResponseCode(404);
        }
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(MAPPER.writeValueAsString(answer));
    }

    // Two clients already share the phone number, so the service cannot tell which one to use and
    // must refuse.
    @Test
    void noCardWhenTheClientIsNotCreated() {
        // The central server holds two clients with this phone number, so none can be created.
        for (String id : new String[] {"twin1", "twin2"}) {
            Client twin = new Client();
            twin.setIdclient(id);
            twin.setPhonenumber("79990000000");
            CLIENTS.add(twin);
        }
        Client client = new Client();
        client.setPhonenumber("79990000000");

        // This path carries the card number in the URL instead of generating one.
        IssuanceCardResult result = rest.postForObject("/online/card/issuance/v1/issuancecard/create/card/7799000000000001",
                client, IssuanceCardResult.class);
        assertEquals(IssuanceCardStatus.CLIENTS_TOO_MUCH.getValue(), result.getStatus());
        // The refused issue must leave no card with the requested number on the central server.
        assertTrue(CARDS.stream().noneMatch(c -> "7799000000000001".equals(c.getNumber())));
    }
}
