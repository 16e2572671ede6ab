/*
 * Exposes the private-office client API over HTTP under /v2/private-office. Every handler but one
 * forwards its bound arguments unchanged to the injected DictionariesClientApi and returns that
 * result, and the API's checked exceptions propagate to Spring's exception handling. The exception
 * is editCardMultiplicator, which receives its two dates as strings and converts them with
 * parseDate before delegating. GET, PUT and POST are mixed across the endpoints, so callers must
 * use the verb each mapping names.
 */
package su.obvaza.meldevex.rest.accounting;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import su.obvaza.meldevex.rest.v2.api.models.SimpleBooleanDto;
import su.obvaza.office.api.AdditionalCardAlreadyExistException;
import su.obvaza.office.api.AdditionalCardForUserNotFoundException;
import su.obvaza.office.api.CardAutorizationException;
import su.obvaza.office.api.CardsNotFoundException;
import su.obvaza.office.api.ErrorOnDatabaseException;
import su.obvaza.office.api.NotFoundUserByUserIdException;
import su.obvaza.office.api.NotSetAdditionalCardException;
import su.obvaza.office.api.NotSetCardNumberAndUserIdException;
import su.obvaza.office.api.NotSetCardNumberException;
import su.obvaza.office.api.NotSetEmailException;
import su.obvaza.office.api.NotSetInnException;
import su.obvaza.office.api.NotSetPhoneNumberException;
import su.obvaza.office.api.NotSetUserIdException;
import su.obvaza.office.api.PhoneNumberNotUniqueException;
import su.obvaza.office.api.RecordWithUserIdNotFoundException;
import su.obvaza.office.api.UpdateUserInfoRecordNotFoundException;
import su.obvaza.office.api.WrongBirthdayException;
import su.obvaza.office.internal.domain.AdditionalCard;
import su.obvaza.office.internal.domain.UserInfo;

@RestController
@RequestMapping("/v2/private-office")
public class DictionariesClientController {

    /**
     * This single delegate serves every endpoint; the controller holds no other state.
     */
    @Autowired
    private DictionariesClientApi api;

    @GetMapping("/getCardNumbers")
    public List<String> getCardNumbers(@RequestParam(value = "userId") String userId) throws NotSetUserIdException, ErrorOnDatabaseException, RecordWithUserIdNotFoundException, CardsNotFoundException {
        return api.getCardNumbers(userId);
    }

    /**
     * The card number and PIN both travel as query parameters of a GET request.
     */
    @GetMapping("/checkPinCode")
    public SimpleBooleanDto checkPinCode(@RequestParam String cardNumber, @RequestParam String pinCode) throws ErrorOnDatabaseException, CardAutorizationException {
        return api.checkPinCode(cardNumber, pinCode);
    }

    @GetMapping("/getClient")
    public List<UserInfo> getClient(@RequestParam String userId) throws NotSetUserIdException, RecordWithUserIdNotFoundException {
        return api.getClient(userId);
    }

    /**
     * userInfo is read from the JSON body, while the three other values are required query
     * parameters.
     */
    @PutMapping("/createClient")
    public void createClient(@RequestBody UserInfo userInfo, @RequestParam String nonSavedUserId, @RequestParam String godModePassword, @RequestParam String applicationName) throws Exception {
        api.createClient(userInfo, nonSavedUserId, godModePassword, applicationName);
    }

    @PutMapping("/createClientByInn")
    public void createClientByInn(@RequestBody UserInfo userInfo, @RequestParam String applicationName) throws Exception {
        api.createClientByInn(userInfo, applicationName);
    }

    /**
     * Takes the same arguments as createClientByInn but is mapped to POST instead of PUT.
     */
    @PostMapping("/addClientByInn")
    public void addClientByInn(@RequestBody UserInfo userInfo, @RequestParam String applicationName) throws Exception {
        api.addClientByInn(userInfo, applicationName);
    }

    @PutMapping("/updateClient")
    public void updateClient(@RequestBody UserInfo userInfo, @RequestParam String applicationName) throws ErrorOnDatabaseException, NotSetUserIdException, PhoneNumberNotUniqueException, UpdateUserInfoRecordNotFoundException, WrongBirthdayException {
        api.updateClient(userInfo, applicationName);
    }

    @PutMapping("/updateClientByInn")
    public void updateClientByInn(@RequestBody UserInfo userInfo, @RequestParam String applicationName) throws ErrorOnDatabaseException, NotSetInnException, PhoneNumberNotUniqueException, UpdateUserInfoRecordNotFoundException, WrongBirthdayException {
        api.updateClientByInn(userInfo, applicationName);
    }

    @GetMapping("/getUserInfoForCard")
    public UserInfo getUserInfoForCard(@RequestParam String cardNumber) throws NotSetUserIdException, RecordWithUserIdNotFoundException, NotSetCardNumberException {
        return api.getUserInfoForCard(cardNumber);
    }

    /**
     * The new code is bound from a parameter named pincardCode, not pinCode.
     */
    @PutMapping("/updatePinCode")
    public void updatePinCode(@RequestParam String cardNumber, @RequestParam String pincardCode, @RequestParam String applicationName)
            throws ErrorOnDatabaseException {
        api.updatePinCode(cardNumber, pincardCode, applicationName);
    }

    @GetMapping("/getUserInfoByUserId")
    public List<UserInfo> getUserInfoByUserId(@RequestParam String userId) throws NotSetUserIdException, RecordWithUserIdNotFoundException {
        return api.getUserInfoByUserId(userId);
    }

    @GetMapping("/getUserInfoByPhone")
    public List<UserInfo> getUserInfoByPhone(@RequestParam String phone) throws NotSetPhoneNumberException {
        return api.getUserInfoByPhone(phone);
    }

    /**
     * Each lookup endpoint passes its single required key straight through and returns whatever
     * list the API produces.
     */
    @GetMapping("/getUserInfoByInn")
    public List<UserInfo> getUserInfoByInn(@RequestParam String inn) throws NotSetInnException {
        return api.getUserInfoByInn(inn);
    }

    @GetMapping("/getUserInfoByEmail")
    public List<UserInfo> getUserInfoByEmail(@RequestParam String email) throws NotSetEmailException {
        return api.getUserInfoByEmail(email);
    }

    @GetMapping("/getUserInfoByCardNumber")
    public List<UserInfo> getUserInfoByCardNumber(@RequestParam String cardNumber) throws NotSetCardNumberException {
        return api.getUserInfoByCardNumber(cardNumber);
    }

    @GetMapping("/getUserInfoByEmailAndCardNumber")
    public List<UserInfo> getUserInfoByEmailAndCardNumber(@RequestParam String email, @RequestParam String cardNumber)
            throws NotSetEmailException, NotSetCardNumberException {
        return api.getUserInfoByEmailAndCardNumber(email, cardNumber);
    }

    @GetMapping("/getAdditionalCards")
    public List<AdditionalCard> getAdditionalCards(@RequestParam String cardNumber) throws NotSetCardNumberException {
        return api.getAdditionalCards(cardNumber);
    }

    /**
     * cardNumber and userId are optional, so a missing one reaches the API as null. The HTTP
     * parameter order differs from the API's argument order, which places cardNumber and userId
     * before applicationName.
     */
    @PutMapping("/addAdditionalCard")
    public void addAdditionalCard(@RequestBody AdditionalCard additionalCard, @RequestParam String applicationName,
                                  @RequestParam(required = false) String cardNumber, @RequestParam(required = false) String userId)
            throws NotFoundUserByUserIdException, AdditionalCardAlreadyExistException, NotSetCardNumberAndUserIdException,
            RecordWithUserIdNotFoundException {
        api.addAdditionalCard(additionalCard, cardNumber, userId, applicationName);
    }

    @PutMapping("/blockCard")
    public void blockCard(@RequestParam String cardNumber, @RequestParam String applicationName) throws NotSetCardNumberException {
        api.blockCard(cardNumber, applicationName);
    }

    @GetMapping("/isBlockedCard")
    public SimpleBooleanDto isBlockedCard(@RequestParam String cardNumber) throws NotSetCardNumberException {
        return api.isBlockedCard(cardNumber);
    }

    /**
     * Unlike addAdditionalCard, userId is required here.
     */
    @PutMapping("/unbindAdditionalCard")
    public void unbindAdditionalCard(@RequestBody AdditionalCard additionalCard, @RequestParam String userId,
                                     @RequestParam String applicationName)
            throws NotFoundUserByUserIdException, AdditionalCardForUserNotFoundException,
            RecordWithUserIdNotFoundException, NotSetUserIdException {
        api.unbindAdditionalCard(additionalCard, userId, applicationName);
    }

    /**
     * Uses POST so that the AdditionalCard can be sent as a JSON body on a lookup.
     */
    @PostMapping("/getUserInfoByAdditionalCard")
    public List<UserInfo> getUserInfoByAdditionalCard(@RequestBody AdditionalCard additionalCard) throws NotSetAdditionalCardException {
        return api.getUserInfoByAdditionalCard(additionalCard);
    }

    /**
     * multiplicator, multiplicatorBeg and multiplicatorEnd are all optional and come through as
     * null when absent, while cardNumber and applicationName are required.
     */
    @PostMapping("/editCardMultiplicator")
    public SimpleBooleanDto editCardMultiplicator(@RequestParam("cardNumber") String cardNumber,
                                                  @RequestParam(value = "multiplicator", required = false) BigDecimal multiplicator,
                                                  @RequestParam(value = "multiplicatorBeg", required = false) String multiplicatorBeg,
                                                  @RequestParam(value = "multiplicatorEnd", required = false) String multiplicatorEnd,
                                                  @RequestParam String applicationName)
            throws ErrorOnDatabaseException, NotSetCardNumberException {
        // An empty or missing value becomes null and reaches the API as "no date"; an unparseable
        // value is rejected with an error.
        Date begin = parseDate(multiplicatorBeg);
        // If the begin date fails to parse, the exception is thrown before this line, so neither
        // the end date nor the API call is reached.
        Date end = parseDate(multiplicatorEnd);
        // No ordering check between begin and end is made here; both dates go to the API as
        // parsed.
        return api.editCardMultiplicator(cardNumber, multiplicator, begin, end, applicationName);
    }

    /**
     * Expects the layout that Date.toString() prints, with day and month names in English and a
     * zone name. Returns null for null or empty input and throws IllegalArgumentException for
     * unparseable input.
     */
    private static Date parseDate(String date) {
        // A new SimpleDateFormat is created on each call because SimpleDateFormat is not
        // thread-safe, and a shared instance could corrupt parses across concurrent requests.
        // Locale.ENGLISH makes English weekday and month abbreviations parse whatever the server's
        // default locale is.
        DateFormat format  = new SimpleDateFormat("EE MMM dd HH:mm:ss z yyyy", Locale.ENGLISH);
        // isNotEmpty treats a whitespace-only string as present, so a value of a single space is
        // parsed, fails and is rejected instead of becoming null.
        if (StringUtils.isNotEmpty(date)) {
            try {
                // DateFormat.parse(String) parses from the start and need not consume the whole
                // text, so trailing characters after a valid date can be accepted silently.
                return format.parse(date);
            } catch (ParseException e) {
                // The checked ParseException is wrapped in an unchecked exception with the
                // offending input in the message, so neither this method nor the handler has to
                // declare it.
                throw new IllegalArgumentException("Unparseable date: " + date, e);
            }
        }
        // Null stands for "no date" and is passed on to the API unchanged.
        return null;
    }
}
