/*
 * REST endpoints for putting cards in clients' hands. One binds an existing card number to a newly
 * created client. Two send and then check a phone pin code before generating a virtual card.
 * Others generate a virtual card without a pin, reserve an anonymous number, and create or bind a
 * card by a given number. Most handlers first pass the request body through
 * clientService.checkClientIdIsEmpty and normalise the phone with validatePhoneNumber. They then
 * delegate the work to the injected services. After changing data they call generateDict for the
 * cluster and wrap the outcome with issuanceCardService.getResult. The pin flow needs
 * verify/phonenumber to be called before create/card, and the anonymous flow needs
 * reserve/card/anonymous before create/card/anonymous.
 */
package su.obvaza.meldevex.issuance.card.rest;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.tags.Tag;

import java.util.Date;
import java.util.Objects;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import su.obvaza.meldevex.issuance.card.domain.Card;
import su.obvaza.meldevex.issuance.card.domain.Client;
import su.obvaza.meldevex.issuance.card.domain.GenerateCardSettings;
import su.obvaza.meldevex.issuance.card.domain.IssuanceCardResult;
import su.obvaza.meldevex.issuance.card.domain.IssuanceCardStatus;
import su.obvaza.meldevex.issuance.card.exception.IssuanceCardRequestException;
import su.obvaza.meldevex.issuance.card.service.AssetService;
import su.obvaza.meldevex.issuance.card.service.CardService;
import su.obvaza.meldevex.issuance.card.service.ClientService;
import su.obvaza.meldevex.issuance.card.service.IssuanceCardService;
import su.obvaza.meldevex.issuance.card.service.SmsSendingService;
import su.obvaza.meldevex.issuance.card.service.VerificationService;

@RestController
@Slf4j
@Tag(name = "Выдача карт", description = "Сервис artixcs-issuance-card для выдачи карт")
public class DataController {
     /**
      * All six services are field-injected singletons, and the controller keeps no per-request
      * state of its own, so each handler works only with its parameters and locals.
      */
     @Autowired
     private IssuanceCardService issuanceCardService;
     @Autowired
     private CardService cardService;
     @Autowired
     private ClientService clientService;
     @Autowired
     private SmsSendingService smsSendingService;
     @Autowired
     private VerificationService verificationService;
     @Autowired
     private AssetService assetService;


     @GetMapping("/version")
     @Operation(summary = "Получить версию сервиса")
     public static ModelMap getVersion() {
         return new ModelMap("version", "v1");
     }


     /**
      * The ":.+" pattern makes the path variable take the whole remaining segment, so a number
      * containing a dot is not cut off as if it were a file extension.
      */
     @PostMapping("/v1/issuancecard/cardnumber/{cardNumber:.+}")
     @Operation(summary = "Выдача карты клиенту")
     public IssuanceCardResult issuanceCard(
             @Parameter(description = "Идентификатор кластера") @RequestParam(name = "clusterId", required = false) String clusterId,
             @Parameter(description = "Код магазина") @RequestParam(name = "shopCode", required = false) String shopCode,
             @Parameter(description = "Идентификатор кассы") @RequestParam(name = "cashId", required = false) String cashId,
             @Parameter(description = "Номер карты") @PathVariable("cardNumber") String cardNumber,
             @Parameter(description = "Клиент", required = true) @RequestBody Client client) {

         clientService.checkClientIdIsEmpty(client);
         // The normalised phone returned here, not the raw body value, is used for the lookup
         // below and is written back into the client before creation.
         String phoneNumber = issuanceCardService.validatePhoneNumber(client.getPhonenumber());
         log.info("Receive request for issuance cart with number: {} to client: {} with cashId {}, shopCode {}, clusterId {}",
                  cardNumber, client, cashId, shopCode, clusterId);

         Client clientByPhoneNumber = clientService.getClient(clusterId, phoneNumber);
         // The lookup result is dereferenced without a null check, so getClient is expected to
         // return an object even when nothing matches. The client counts as existing only when the
         // stored phone equals the normalised one.
         boolean clientIsExist = phoneNumber.equals(clientByPhoneNumber.getPhonenumber());
         if (clientIsExist) {
             String message = "A client with the specified phone number is created";
             IssuanceCardStatus resultStatus = IssuanceCardStatus.CLIENT_ALREADY_BEAN_CREATED;
             // This outcome is reported with success=true although no card is bound and no client
             // is created.
             return issuanceCardService.getResult(true, resultStatus, message);
         }

         // Stamps the current time as the "registration" special date and stores the normalised
         // phone before the client is persisted.
         client.setSpecialdate1(new Date());
         client.setSpecialdate1name("registration");
         client.setPhonenumber(phoneNumber);
         IssuanceCardResult tempResult = cardService.checkCardState(clusterId, cardNumber, null);

         // Issuance continues only when the card check reports CARD_ALREADY_EXISTS, meaning the
         // card must already be on record. Any other status is returned to the caller unchanged.
         // Because this runs before createClient, a rejected card leaves no new client behind.
         if (tempResult.getStatus() != IssuanceCardStatus.CARD_ALREADY_EXISTS.getValue()) {
             return tempResult;
         }
         // The returned client, not the request body, carries the id that is assigned by creation
         // and used for binding.
         client = clientService.createClient(clusterId, client);
         String clientId = client.getIdclient();

         // The card is bound before the cluster dictionary is regenerated and before the SMS is
         // sent, so the SMS goes out only after the binding call has returned.
         issuanceCardService.issuanceCardToClient(clusterId, cardNumber, clientId);
         issuanceCardService.generateDict(clusterId);
         String resultLogString = String.format("Card %s was successfully assigned to the user with phone number %s",
                 cardNumber, phoneNumber);
         log.info(resultLogString);
         smsSendingService.sendSMS(client, clusterId);
         return issuanceCardService.getResult(true, IssuanceCardStatus.SUCCESS, resultLogString);
     }

     @PostMapping("/v1/issuancecard/verify/phonenumber")
     @Operation(summary = "Получение пинкода для создания клиента/карты")
     public IssuanceCardResult getVerificationCodeForCreatingVirtualCard(
             @Parameter(description = "Идентификатор кластера") @RequestParam(name = "clusterId", required = false) String clusterId,
             @Parameter(description = "Код магазина") @RequestParam(name = "shopCode", required = false) String shopCode,
             @Parameter(description = "Идентификатор кассы") @RequestParam(name = "cashId", required = false) String cashId,
             @Parameter(description = "Клиент", required = true) @RequestBody Client client) {

         clientService.checkClientIdIsEmpty(client);
         String phoneNumber = issuanceCardService.validatePhoneNumber(client.getPhonenumber());
         log.info("Receive request for verify client and card by phone number {} with cashId {}, clusterId: {} and shopCode: {}",
                 phoneNumber, cashId, clusterId, shopCode);

         // The verification service's result is passed straight back, and the code itself is not
         // part of this handler's output.
         return verificationService.sendVerificationCode(phoneNumber, cashId, shopCode, clusterId);
     }

     @PostMapping("/v1/issuancecard/create/card")
     @Operation(summary = "Создание виртуальной карты с помощью пинкода")
     public IssuanceCardResult createClientAndVirtualCardByPinCode(
             @Parameter(description = "Пин-код") @RequestParam(name = "pincode") String pinCode,
             @Parameter(description = "Идентификатор кластера") @RequestParam(name = "clusterId", required = false) String clusterId,
             @Parameter(description = "Код магазина") @RequestParam(name = "shopCode", required = false) String shopCode,
             @Parameter(description = "Идентификатор кассы") @RequestParam(name = "cashId", required = false) String cashId,
             @Parameter(description = "Клиент", required = true) @RequestBody Client client,
             @Parameter(description = "Префикс номера карты") @RequestParam(name = "prefix", required = false) String prefix,
             @Parameter(description = "Длина генерируемой части") @RequestParam(value = "length", required = false) Integer length,
             @Parameter(description = "Отправлять чек на телефон") @RequestParam(value = "enableSendPhone", required = false) Boolean enableSendPhone,
             @Parameter(description = "Всегда печатать чек") @RequestParam(value = "enableAlwaysPrintCheck", required = false) Boolean enableAlwaysPrintCheck) {

         clientService.checkClientIdIsEmpty(client);
         // Prefix and length are validated before the phone, so a bad prefix or length is reported
         // even when the phone is also invalid. Missing values reach the service as nulls in the
         // builder.
         GenerateCardSettings settings = issuanceCardService.validateAndGetCardPrefixAndLengthSettings(
                 GenerateCardSettings.builder().cardPrefix(prefix).cardLength(length).build());
         String phoneNumber = issuanceCardService.validatePhoneNumber(client.getPhonenumber());

         // This logs the raw phone from the body rather than the normalised value.
         log.info("Receive request for create virtual card for client with phone number {}. CashId: {}, clusterId: {} and shopCode: {}",
                 client.getPhonenumber(), cashId, clusterId, shopCode);

         // The pincode parameter is required, so a request that omits it never gets here. An empty
         // value such as "pincode=" is caught here, and isEmpty covers both null and "".
         if (StringUtils.isEmpty(pinCode)) {
             String message = "PinCode must be set";
             log.error(message);
             return issuanceCardService.getResult(false, IssuanceCardStatus.EMPTY_PINCODE, message);
         }

         String cachedPinCode = verificationService.getPincodeFromCache(phoneNumber);
         // Objects.equals is null-safe. If no code is cached for the phone, the cache gives null,
         // a non-empty pinCode does not match, and the request ends with INVALID_PINCODE.
         if (Objects.equals(cachedPinCode, pinCode)) {
             clientService.fillClient(client, phoneNumber);
             // The two Boolean flags go through unchanged and may be null. The returned client
             // supplies the id for the card.
             client = clientService.createClientIfNotExist(clusterId, client, phoneNumber, enableSendPhone, enableAlwaysPrintCheck);
             // The number is generated only after the pin matched and the client exists, so a
             // wrong pin never consumes a generated number.
             String cardNumber = cardService.generateCardNumber(settings.getCardPrefix(), settings.getCardLength(), clusterId);
             cardService.createCardForClient(clusterId, client.getIdclient(), phoneNumber, cardNumber);
             issuanceCardService.generateDict(clusterId);
             log.info("The virtual card with number: {} for client with phoneNumber {} created", cardNumber, phoneNumber);
             smsSendingService.sendSMS(client, clusterId);
             // On success the message field carries the new card number itself.
             return issuanceCardService.getResult(true, IssuanceCardStatus.SUCCESS, cardNumber);
         } else {
             String message = String.format("Incorrect pin code for phoneNumber: %s", phoneNumber);
             log.error(message);
             return issuanceCardService.getResult(false, IssuanceCardStatus.INVALID_PINCODE, message);
         }
     }

    @PostMapping("/v1/issuancecard/noverify/create/card")
    @Operation(summary = "Создание виртуальной карты без пинкода")
    public IssuanceCardResult createClientAndVirtualCardNoPinCode(
            @Parameter(description = "Идентификатор кластера") @RequestParam(name = "clusterId", required = false) String clusterId,
            @Parameter(description = "Код магазина") @RequestParam(name = "shopCode", required = false) String shopCode,
            @Parameter(description = "Идентификатор кассы") @RequestParam(name = "cashId", required = false) String cashId,
            @Parameter(description = "Клиент", required = true) @RequestBody Client client,
            @Parameter(description = "Префикс номера карты") @RequestParam(name = "prefix", required = false) String prefix,
            @Parameter(description = "Длина генерируемой части") @RequestParam(value = "length", required = false) Integer length,
            @Parameter(description = "Выдавать карту существующему клиенту") @RequestParam(value = "issueToExistingClient", required = false, defaultValue = "false") Boolean issueToExistingClient) {

        clientService.checkClientIdIsEmpty(client);
        GenerateCardSettings settings = issuanceCardService.validateAndGetCardPrefixAndLengthSettings(
                GenerateCardSettings.builder().cardPrefix(prefix).cardLength(length).build());
        String phoneNumber = issuanceCardService.validatePhoneNumber(client.getPhonenumber());

        log.info("Receive request for create virtual card for client with phone number {}. Received CashId: {}, clusterId: {} and shopCode: {}",
                client.getPhonenumber(), cashId, clusterId, shopCode);

        boolean clientIsExist = false;
        // isTrue treats null as false. The parameter already defaults to false, so the
        // existing-client branch runs only when the caller asks for it explicitly.
        if (BooleanUtils.isTrue(issueToExistingClient)) {
            Client clientByPhoneNumber = clientService.getClient(clusterId, phoneNumber);
            // Existence is judged differently from issuanceCard: here any non-empty stored phone
            // counts, with no equality check against the normalised number.
            clientIsExist = StringUtils.isNotEmpty(clientByPhoneNumber.getPhonenumber());

            if (clientIsExist) {
                // Its outcome is not inspected here. Unless it throws, the flow goes on to issue a
                // card to the existing client.
                cardService.checkClientHasNoCards(clusterId, clientByPhoneNumber.getIdclient());
                // From here on the stored client replaces the request body, so other fields sent
                // in the body are not used.
                client = clientByPhoneNumber;
            }
        }

        if (!clientIsExist) {
            clientService.fillClient(client, phoneNumber);
            // This is the overload without the receipt flags used in the pin flow.
            client = clientService.createClientIfNotExist(clusterId, client, phoneNumber);
        }

        String cardNumber = cardService.generateCardNumber(settings.getCardPrefix(), settings.getCardLength(), clusterId);
        // The last argument tells whether the client is new. Example: issueToExistingClient=true
        // with a stored client found gives false; otherwise it gives true.
        cardService.createCardForClient(clusterId, client.getIdclient(), phoneNumber, cardNumber, !clientIsExist);
        issuanceCardService.generateDict(clusterId);
        log.info("The virtual card with number: {} for client with phoneNumber {} created", cardNumber, phoneNumber);
        // Unlike the pin flow, no SMS is sent here.
        return issuanceCardService.getResult(true, IssuanceCardStatus.SUCCESS, cardNumber);
    }

     /**
      * A GET that only generates a number. No client or card record is written by this handler,
      * and generateDict is not called.
      */
     @GetMapping("/v1/issuancecard/reserve/card/anonymous")
     @Operation(summary = "Резервирование анонимной виртуальной карты")
     public IssuanceCardResult createVirtualCardAnonymous(
             @Parameter(description = "Префикс номера карты") @RequestParam(name = "prefix", required = false) String prefix,
             @Parameter(description = "Идентификатор кластера") @RequestParam(name = "clusterId", required = false) String clusterId,
             @Parameter(description = "Длина генерируемой части") @RequestParam(value = "length", required = false) Integer length) {

         GenerateCardSettings settings = issuanceCardService.validateAndGetCardPrefixAndLengthSettings(
                 GenerateCardSettings.builder().cardPrefix(prefix).cardLength(length).build());
         log.info("Receive request for create anonymous virtual card.");
         String generatedCardNumber = cardService.generateCardNumber(settings.getCardPrefix(), settings.getCardLength(), clusterId);
         log.info("The anonymous virtual card with number: {} reserved", generatedCardNumber);

         return issuanceCardService.getResult(true, IssuanceCardStatus.SUCCESS, generatedCardNumber);
     }

     @PostMapping("/v1/issuancecard/create/card/anonymous/{cardNumber:.+}")
     @Operation(summary = "Создание карты по номеру ранее зарезервированной анонимной карты")
     public IssuanceCardResult createCardByAnonymousCardNumber(
             @Parameter(description = "Номер карты") @PathVariable(name = "cardNumber") String cardNumber,
             @Parameter(description = "Идентификатор кластера") @RequestParam(name = "clusterId", required = false) String clusterId,
             @Parameter(description = "Клиент", required = true) @RequestBody Client client) {

         log.info("Receive request for create card with reserved number: {} to client: {} ", cardNumber, client);
         clientService.checkClientIdIsEmpty(client);
         // The reservation check is the only step that separates this endpoint from
         // createCardByNumber. It is made without clusterId.
         cardService.checkCardIsReserved(cardNumber);

         IssuanceCardResult result = issuanceCardForCardsmobileApp(clusterId, cardNumber, client);
         // The result is returned whether or not it succeeded; only the extra log line depends on
         // success.
         if (result.isSuccess()) {
             log.info("The reserved card with number: {} for client with phonenumber {} created", cardNumber, client.getPhonenumber());
         }

         return result;
     }

     @PostMapping("/v1/issuancecard/create/card/{cardNumber:.+}")
     @Operation(summary = "Создание карты по номеру")
     public IssuanceCardResult createCardByNumber(
             @Parameter(description = "Номер карты") @PathVariable(name = "cardNumber") String cardNumber,
             @Parameter(description = "Идентификатор кластера") @RequestParam(name = "clusterId", required = false) String clusterId,
             @Parameter(description = "Клиент", required = true) @RequestBody Client client) {

         log.info("Receive request for create card with number: {} to client: {} ", cardNumber, client);
         clientService.checkClientIdIsEmpty(client);

         // Same shared path as the anonymous endpoint, without requiring the number to have been
         // reserved.
         return issuanceCardForCardsmobileApp(clusterId, cardNumber, client);
     }

     /**
      * Resolves the client first, by creating it or reusing one with the same phone. It then takes
      * one of three card paths: create the card when the number is unknown, bind it when it exists
      * without an owner, or reject it when it is already owned.
      */
     private IssuanceCardResult issuanceCardForCardsmobileApp(String clusterId, String cardNumber, Client client) {
         String phoneNumber = issuanceCardService.validatePhoneNumber(client.getPhonenumber());

         boolean isNewClient = false;
         try {
             // isNewClient becomes true only if creation returns normally. The assignment after
             // the call is skipped when the call throws.
             client = clientService.createClientIfNotExist(clusterId, client, phoneNumber);
             isNewClient = true;
         } catch (IssuanceCardRequestException e) {
             // Only the "already created" status is turned into a lookup of the existing client;
             // any other IssuanceCardRequestException propagates to the caller.
             if (e.getIssuanceCardStatus() == IssuanceCardStatus.CLIENT_ALREADY_BEAN_CREATED) {
                 client = clientService.getClient(clusterId, phoneNumber);
                 log.info("Client with phone {} already exist", client.getPhonenumber());
             } else {
                 throw e;
             }
         }

         Card card = cardService.getCardByNumber(cardNumber, clusterId);
         // An empty idcard means no card record exists for this number in the cluster, so a new
         // card is created on the server.
         if (StringUtils.isEmpty(card.getIdcard())) {
             cardService.createCardOnServer(clusterId, client.getIdclient(), phoneNumber, cardNumber, isNewClient);
             log.info("The card with number: {} for client with phonenumber {} created", cardNumber, client.getPhonenumber());
             if (isNewClient) {
                 // The start bonus is added only when this request also created the client; an
                 // existing client receiving a new card gets none.
                 assetService.addStartBonus(cardNumber);
             }
         } else {
             if (StringUtils.isNotEmpty(card.getIdclient())) {
                 log.info("The card with number: {} already attached to client", cardNumber);
                 // When this request just created a client but the card belongs to someone else,
                 // the new client is deleted so it is not left behind without a card. Example:
                 // card owned by client A, new client B created here, ids differ, so B is deleted.
                 if (isNewClient && !Objects.equals(card.getIdclient(), client.getIdclient())) {
                     log.info("Deleting the client with phone number: {}", client.getPhonenumber());
                     clientService.deleteClient(clusterId, client.getIdclient());
                 }

                 // This rejection returns before generateDict, so nothing was changed that would
                 // need the dictionary regenerated.
                 return issuanceCardService.getResult(false, IssuanceCardStatus.CARD_ALREADY_ATTACHED_CLIENT,
                         "Карта " + cardNumber + " уже привязана пользователю");
             }
             // The card exists but has no owner, so it is bound to the resolved client, whether
             // new or existing, instead of being created.
             issuanceCardService.issuanceCardToClient(clusterId, cardNumber, client.getIdclient());
             log.info("The card with number: {} bound to client with phonenumber {}", cardNumber, client.getPhonenumber());
         }

         // Reached after either creating or binding a card, so the cluster dictionary is
         // regenerated on every successful path.
         issuanceCardService.generateDict(clusterId);

         return issuanceCardService.getResult(true, IssuanceCardStatus.SUCCESS, cardNumber);
     }
}
