/*
 * Looks up, creates, fills and deletes clients of a cluster through the injected REST client.
 * Creation starts with getClient: a blank Client with a null phone means nothing matched, so the
 * caller's Client gets the phone and an options bit mask and is sent to createClient. createClient
 * then copies the returned id onto that same object. Per-call option flags fall back to the
 * configured defaults only when null. fillClient stamps the current date into one of three
 * special-date slots chosen by configuration.
 */
package su.obvaza.meldevex.issuance.card.service;

import java.util.Date;
import java.util.List;

import lombok.AccessLevel;
import lombok.experimental.FieldDefaults;
import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.ui.ModelMap;
import org.springframework.util.CollectionUtils;

import su.obvaza.meldevex.issuance.card.domain.Client;
import su.obvaza.meldevex.issuance.card.domain.IssuanceCardStatus;
import su.obvaza.meldevex.issuance.card.exception.IssuanceCardRequestException;
import su.obvaza.meldevex.issuance.card.rest.IssuanceRestImpl;

import static su.obvaza.meldevex.issuance.card.domain.IssuanceCardStatus.CLIENT_ALREADY_BEAN_CREATED;
import static su.obvaza.meldevex.issuance.card.domain.IssuanceCardStatus.CLIENT_ID_MUST_BE_EMPTY;
import static su.obvaza.meldevex.issuance.card.domain.IssuanceCardStatus.MISSING_CLIENT_ID;

@Slf4j
@Service
@FieldDefaults(level = AccessLevel.PRIVATE)
public class ClientService {
    /**
     * Used with MISSING_CLIENT_ID when the create response carries no usable id.
     */
    private static final String MISSING_ID_CLIENT_MESSAGE = "Missing client id";
    /**
     * Key read from the map returned by the REST create call.
     */
    private static final String ID_CLIENT = "idclient";
    /**
     * Bit positions inside the options int: bit 2 is value 4, bit 3 is 8 and bit 4 is 16.
     */
    private static final int SEND_CHECK_TO_PHONE_BIT = 2;
    private static final int PHONE_IS_CONFIRMED_BIT = 3;
    private static final  int REJECTION_OF_A_PAPER_CHECK_BIT = 4;

    /**
     * Picks the special-date slot that fillClient writes; any value other than 2 or 3 ends up in
     * slot 1.
     */
    @Value("${special.date.number:1}")
    Integer numberOfSpecialDate;
    @Value("${special.date.name:registration}")
    String nameOfSpecialDate;
    /**
     * Fallback for setClientOptions, read only when the caller passes null for the matching flag.
     */
    @Value("${enable.send.phone:false}")
    Boolean enableSendPhone;
    @Value("${enable.always.print.check:false}")
    Boolean enableAlwaysPrintCheck;

    @Autowired
    IssuanceRestImpl restImpl;

    /**
     * Passes null for both flags, so both options come from configuration.
     */
    public Client createClientIfNotExist(String clusterId, Client client, String phoneNumber) {
        return createClientIfNotExist(clusterId, client, phoneNumber, null, null);
    }

    /**
     * Creates the client only when getClient found none. If the found client's phone equals the
     * argument, it throws CLIENT_ALREADY_BEAN_CREATED. If a client is found whose stored phone
     * differs from the argument, that client is returned untouched. On the creation path the
     * passed Client is mutated and returned.
     */
    public Client createClientIfNotExist(String clusterId, Client client, String phoneNumber, Boolean enableSendPhone, Boolean enableAlwaysPrintCheck) {
        Client resultClient = getClient(clusterId, phoneNumber);
        // getClient returns an empty Client rather than null when nothing matches, so existence is
        // judged by the phone field.
        boolean clientIsExist = resultClient.getPhonenumber() != null;

        if (!clientIsExist) {
            client.setPhonenumber(phoneNumber);
            setClientOptions(client, enableSendPhone, enableAlwaysPrintCheck);
            resultClient = createClient(clusterId, client);
        } else if (phoneNumber.equals(resultClient.getPhonenumber())) {
            throw new IssuanceCardRequestException(CLIENT_ALREADY_BEAN_CREATED, "A client with the specified phone number is created");
        }

        return resultClient;
    }

    /**
     * Example: enableSendPhone null with config true, and enableAlwaysPrintCheck false with config
     * true, gives options 4|8 = 12. The explicit false wins over the config. Any previous options
     * value on the client is replaced, not merged.
     */
    private void setClientOptions(Client client, Boolean enableSendPhone, Boolean enableAlwaysPrintCheck) {
        int options = 0;

        // && binds tighter than ||, so the config value is consulted only when the argument is
        // null.
        if (BooleanUtils.isTrue(enableSendPhone) || enableSendPhone == null && BooleanUtils.isTrue(this.enableSendPhone)) {
            options |= (1 << SEND_CHECK_TO_PHONE_BIT); //The check is sent to the client's phone.
            options |= (1 << PHONE_IS_CONFIRMED_BIT); //Client telephone confirmed
        }

        if (BooleanUtils.isTrue(enableAlwaysPrintCheck) || enableAlwaysPrintCheck == null && BooleanUtils.isTrue(this.enableAlwaysPrintCheck)) {
            options |= (1 << REJECTION_OF_A_PAPER_CHECK_BIT); //Paper check option flag.
        }

        client.setOptions(options);
    }

    /**
     * An empty or null map, a missing key and an empty string all end in MISSING_CLIENT_ID. The
     * value is cast to String, so any other type would raise ClassCastException.
     */
    public Client createClient(String clusterId, Client client) {
        String idClient = null;
        ModelMap infoAboutNewClient = restImpl.createClient(clusterId, client);

        if (!CollectionUtils.isEmpty(infoAboutNewClient) && infoAboutNewClient.get(ID_CLIENT) != null) {
            idClient = (String) infoAboutNewClient.get(ID_CLIENT);
        };

        if (StringUtils.isEmpty(idClient)) {
            throw new IssuanceCardRequestException(MISSING_CLIENT_ID, MISSING_ID_CLIENT_MESSAGE);
        } else client.setIdclient(idClient);

        return client;
    }

    /**
     * Zero matches yield a blank Client, one match yields that client, and two or more throw
     * CLIENTS_TOO_MUCH with the phone in the message.
     */
    public Client getClient(String clusterId, String phoneNumber) {
        List<Client> clientListByPhoneNumber = restImpl.getClient(clusterId, phoneNumber);
        Client client;
        if (CollectionUtils.isEmpty(clientListByPhoneNumber)) {
            client = new Client();
        } else if (clientListByPhoneNumber.size() == 1) {
            client = clientListByPhoneNumber.getFirst();
        } else {
            String message = String.format("There are many client with phoneNumber: %s", phoneNumber);
            IssuanceCardStatus resultStatus = IssuanceCardStatus.CLIENTS_TOO_MUCH;
            throw new IssuanceCardRequestException(resultStatus, message);
        }

        return client;
    }

    /**
     * Example: with numberOfSpecialDate 2, specialdate2 gets the current time and specialdate2name
     * gets the configured name. The other slots are left as they were. The phone is always
     * overwritten.
     */
    public void fillClient(Client client, String phoneNumber) {
        switch (numberOfSpecialDate) {
            case 1 -> {
                client.setSpecialdate1(new Date());
                client.setSpecialdate1name(nameOfSpecialDate);
            }
            case 2 -> {
                client.setSpecialdate2(new Date());
                client.setSpecialdate2name(nameOfSpecialDate);
            }
            case 3 -> {
                client.setSpecialdate3(new Date());
                client.setSpecialdate3name(nameOfSpecialDate);
            }
            default -> {
                client.setSpecialdate1(new Date());
                client.setSpecialdate1name(nameOfSpecialDate);
            }
        }

        client.setPhonenumber(phoneNumber);
    }

    /**
     * Rejects a request Client that already carries an id, logging before it throws
     * CLIENT_ID_MUST_BE_EMPTY.
     */
    public void checkClientIdIsEmpty(Client client) {
        if (client.getIdclient() != null) {
            String message = "Client id must be empty";
            log.error(message);
            throw new IssuanceCardRequestException(CLIENT_ID_MUST_BE_EMPTY, message);
        }
    }

    public void deleteClient(String clusterId, String clientId) {
        restImpl.deleteClient(clusterId, clientId);
    }

}
