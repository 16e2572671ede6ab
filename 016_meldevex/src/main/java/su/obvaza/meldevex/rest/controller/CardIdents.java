/*
 * Exposes two GET endpoints under /ident. The card endpoint finds a card through the searcher
 * chosen by the card group's search place. It then tries the requested verification types in order
 * and returns on the first success. While it does this, it points the shared routing data source
 * manager at the cash's cluster and restores the earlier lookup afterwards. The phone endpoint
 * asks the "SMS" verificator for a code and does not touch the routing lookup.
 */
package su.obvaza.meldevex.rest.controller;

import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import su.obvaza.meldevex.core.cashregistry.domain.Cash;
import su.obvaza.meldevex.dao.domain.Card;
import su.obvaza.meldevex.dao.domain.CardgroupSearchPlace;
import su.obvaza.meldevex.rest.controller.cardident.CashGetter;
import su.obvaza.meldevex.rest.controller.cardident.ClientIdentData;
import su.obvaza.meldevex.rest.controller.cardident.ClientVerificatorFactory;
import su.obvaza.meldevex.rest.controller.cardident.SearchPlaceGetter;
import su.obvaza.meldevex.rest.controller.cardident.VerifyResult;
import su.obvaza.meldevex.rest.controller.cardident.search.CardSearcherFactory;
import su.obvaza.meldevex.rest.controller.cardident.search.CardSearcherInfo;
import su.obvaza.meldevex.rest.domain.CardIdentVerificationResultType;
import su.obvaza.meldevex.rest.domain.IdentNumberResult;
import su.obvaza.meldevex.rest.exception.CardNotFoundException;
import su.obvaza.routing.connection.MeldevexArtixcsRoutingDataSourceManager;
import su.obvaza.routing.connection.WrongAccountingClusterException;

@RestController
@RequestMapping("/ident")
public class CardIdents {

    private final static Logger log = LoggerFactory.getLogger(CardIdents.class);

    @Autowired
    private ClientVerificatorFactory clientVerificatorFactory;

    @Autowired
    private CardSearcherFactory cardSearcherFactory;

    @Autowired
    private SearchPlaceGetter searchPlaceGetter;

    /**
     * Its current lookup is read, replaced and restored around each card identification in ident.
     */
    @Autowired
    private MeldevexArtixcsRoutingDataSourceManager dictionaryRoutingDataSource;

    @Autowired
    private CashGetter cashGetter;

    @PostConstruct
    protected void init() {
    }

    /**
     * verTypes falls back to the single value AUTO when the parameter is absent. Example: with
     * types A then B, where A fails and B succeeds, the result carries verificationType B, B's
     * card number and code, and deniedTypes [A].
     */
    @GetMapping(value = "/cards")
    @ApiOperation("Найти и идентифицировать карту согласно запросу")
    public IdentNumberResult ident(@ApiParam("Идентификатор группы карт") @RequestParam(value = "idcardgroup") Integer idCardGroup,
                                   @ApiParam("Номер") @RequestParam(value = "number") String number,
                                   @ApiParam("Номер телефона") @RequestParam(value = "phonenumber", required = false) String phoneNumber,
                                   @ApiParam("Тип верификации, если необходимо") @RequestParam(value = "vertype", required = false, defaultValue = "AUTO") String[] verTypes,
                                   @ApiParam("ID кассы") @RequestParam(value = "cashid", required = false) String cashId)
            throws WrongAccountingClusterException, CardNotFoundException {
        // Saved before the try so the finally block can put it back even when the search or a
        // verificator throws.
        String oldLookup = dictionaryRoutingDataSource.getCurrentLookup();
        try {
            // getById is called even when cashId is null. The lookup falls back to
            // DEFAULT_DATA_SOURCE whenever cashId is null or no cash is returned for it.
            Cash cash = cashGetter.getById(cashId);
            dictionaryRoutingDataSource.setDataSourceLookup((cashId != null && cash != null) ? cash.getClusterId() : "DEFAULT_DATA_SOURCE");
            CardSearcherInfo searcherInfo = CardSearcherInfo.builder()
                    .cardNumber(number)
                    .phoneNumber(phoneNumber)
                    .idCardGroup(idCardGroup)
                    .build();
            // The group's search place decides which searcher the factory hands back for this
            // lookup.
            CardgroupSearchPlace searchPlace = searchPlaceGetter.get(idCardGroup);
            Card mainCard = cardSearcherFactory.getCardSearcher(searchPlace).search(searcherInfo);
            // A missing card becomes CardNotFoundException, which the first catch rethrows as is
            // instead of wrapping it.
            if (mainCard == null) {
                throw new CardNotFoundException("Can't find card: " + number);
            }
            // Collects failed types in the order tried. On success, the result receives this list,
            // holding only the types tried before the winning one.
            List<String> deniedTypes = new ArrayList<>();
            ClientIdentData clientIdentData = ClientIdentData.builder()
                    .mainCard(mainCard)
                    .phoneNumber(phoneNumber)
                    .idCardGroup(idCardGroup)
                    .cashId(cashId)
                    .build();
            IdentNumberResult identNumberResult = new IdentNumberResult();
            for (String type : verTypes) {
                // Each type is resolved to its own verificator. Any result other than SUCCESS,
                // whatever its code, counts as a denial and the loop moves on.
                VerifyResult verifyResult = clientVerificatorFactory.resolve(type).verify(clientIdentData);
                if (verifyResult.getVerificationResult() != CardIdentVerificationResultType.SUCCESS) {
                    deniedTypes.add(type);
                } else {
                    // The first SUCCESS ends the method. Types listed after it are never resolved
                    // or verified.
                    identNumberResult.setVerificationType(type);
                    identNumberResult.setCardNumber(verifyResult.getCardNumber());
                    identNumberResult.setDeniedTypes(deniedTypes);
                    identNumberResult.setVerificationResult(verifyResult.getVerificationResult());
                    identNumberResult.setVerificationCode(verifyResult.getVerificationCode());
                    return identNumberResult;
                }
            }
            // Reached only when every type was denied, or when verTypes is empty. The denied list
            // is then rebuilt from the whole request array.
            identNumberResult.setVerificationResult(CardIdentVerificationResultType.INTERNAL_SERVER_ERROR);
            identNumberResult.setDeniedTypes(Arrays.asList(verTypes));
            return identNumberResult;
        } catch (CardNotFoundException e) {
            // Rethrown here so the generic handler below does not wrap it into a RuntimeException.
            throw e;
        } catch (Exception e) {
            // Any other failure, including WrongAccountingClusterException, is logged and rethrown
            // as a RuntimeException that keeps the original as its cause.
            log.error(e.getMessage(), e);
            throw new RuntimeException("Internal server error: " + e.getMessage(), e);
        } finally {
            // Runs on every exit path, so the lookup in place before the request is always
            // restored.
            dictionaryRoutingDataSource.setDataSourceLookup(oldLookup);
        }
    }

    /**
     * shopId is only logged. The verificator receives just the phone number and cash id, and the
     * endpoint returns whatever verification code the SMS result holds.
     */
    @GetMapping(value = "/phonenumber")
    @ApiOperation("Верификация телефонного номера через СМС-правайдера")
    public String getVerificationCodeViaSMS(@ApiParam("Номер телефона") @RequestParam(value = "phonenumber") String phoneNumber,
                                            @ApiParam("ID кассы") @RequestParam(value = "cashid", required = false) String cashId,
                                            @ApiParam("ID магазина") @RequestParam(value = "shopid", required = false) String shopId) {
        log.info("Cash with id: {} and shopCode: {} requests pincode for phoneNumber: {}", cashId, shopId, phoneNumber);
        ClientIdentData clientIdentData = ClientIdentData.builder()
                .phoneNumber(phoneNumber)
                .cashId(cashId)
                .build();
        VerifyResult result = clientVerificatorFactory.resolve("SMS").verify(clientIdentData);
        return result.getVerificationCode();
    }
}
