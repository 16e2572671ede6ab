/*
 * Declares the private-office client operations behind the REST controller: card numbers and PIN
 * checks, client creation and update, user-info lookups by several keys, additional cards, card
 * blocking and card multiplicator edits. The controller delegates to it one-to-one. Problems are
 * reported through the declared checked exceptions, which the controller re-declares and lets
 * propagate. Several write methods take an applicationName string alongside their data. The
 * parameter annotations mirror request parameters, but the controller binds some of these values
 * itself and passes them in as plain arguments.
 */
package su.obvaza.meldevex.rest.accounting;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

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

public interface DictionariesClientApi {
    /**
     * Returns the card numbers of one user. The declared exceptions separate a missing userId, a
     * database error, an unknown user record and a user with no cards.
     */
    List<String> getCardNumbers(@RequestParam("userId") String userId) throws NotSetUserIdException, ErrorOnDatabaseException, RecordWithUserIdNotFoundException, CardsNotFoundException;

    /**
     * The PIN check result is wrapped in SimpleBooleanDto. A CardAutorizationException can be
     * thrown in addition to the boolean answer.
     */
    SimpleBooleanDto checkPinCode(@RequestParam("cardNumber") String cardNumber, @RequestParam("pinCode") String pinCode) throws ErrorOnDatabaseException, CardAutorizationException;

    List<UserInfo> getClient(@RequestParam("userId") String userId) throws NotSetUserIdException, RecordWithUserIdNotFoundException;

    /**
     * Declares plain Exception, so callers must handle any checked failure. nonSavedUserId and
     * godModePassword are passed through as given.
     */
    void createClient(@RequestParam("userInfo") UserInfo userInfo, @RequestParam("nonSavedUserId") String nonSavedUserId, @RequestParam("godModePassword") String godModePassword, @RequestParam("applicationName") String applicationName) throws Exception;

    /**
     * Has the same shape as addClientByInn; the controller maps the two to different HTTP verbs.
     */
    void createClientByInn(@RequestParam("userInfo") UserInfo userInfo, @RequestParam("applicationName") String applicationName) throws Exception;

    void addClientByInn(@RequestParam("userInfo") UserInfo userInfo, @RequestParam("applicationName") String applicationName) throws Exception;

    /**
     * Declares NotSetUserIdException, where updateClientByInn declares NotSetInnException instead.
     * Both can report a non-unique phone number, a missing record or a wrong birthday.
     */
    void updateClient(@RequestParam("userInfo") UserInfo userInfo, @RequestParam("applicationName") String applicationName) throws ErrorOnDatabaseException, NotSetUserIdException, PhoneNumberNotUniqueException, UpdateUserInfoRecordNotFoundException, WrongBirthdayException;

    void updateClientByInn(@RequestParam("userInfo") UserInfo userInfo, String applicationName) throws ErrorOnDatabaseException, NotSetInnException, PhoneNumberNotUniqueException, UpdateUserInfoRecordNotFoundException, WrongBirthdayException;

    /**
     * Returns a single UserInfo for a card, whereas the other lookups return lists.
     */
    UserInfo getUserInfoForCard(@RequestParam("cardNumber") String cardNumber) throws NotSetUserIdException, RecordWithUserIdNotFoundException, NotSetCardNumberException;

    void updatePinCode(@RequestParam("cardNumber") String cardNumber, @RequestParam("pincardCode") String pincardCode, @RequestParam("applicationName") String applicationName) throws ErrorOnDatabaseException;

    /**
     * The lookups by user id, phone, email and card number return lists, so one key may match
     * several records. Each declares an exception for a key that was not set.
     */
    List<UserInfo> getUserInfoByUserId(@RequestParam("userId") String userId) throws NotSetUserIdException, RecordWithUserIdNotFoundException;

    List<UserInfo> getUserInfoByPhone(@RequestParam("phone") String phone) throws NotSetPhoneNumberException;

    List<UserInfo> getUserInfoByEmail(@RequestParam("email") String email) throws NotSetEmailException;

    List<UserInfo> getUserInfoByCardNumber(@RequestParam("cardNumber") String cardNumber) throws NotSetCardNumberException;

    /**
     * Requires both keys and declares a not-set exception for each of them.
     */
    List<UserInfo> getUserInfoByEmailAndCardNumber(@RequestParam("email") String email, @RequestParam("cardNumber") String cardNumber) throws NotSetEmailException, NotSetCardNumberException;

    List<AdditionalCard> getAdditionalCards(@RequestParam("cardNumber") String cardNumber) throws NotSetCardNumberException;

    /**
     * cardNumber and userId may each arrive as null, because the controller marks both as
     * optional. NotSetCardNumberAndUserIdException is the declared signal for when neither is
     * supplied.
     */
    void addAdditionalCard(@RequestBody AdditionalCard additionalCard, @RequestParam("cardNumber") String cardNumber, @RequestParam("userId") String userId, @RequestParam("applicationName") String applicationName) throws NotFoundUserByUserIdException, AdditionalCardAlreadyExistException, NotSetCardNumberAndUserIdException, RecordWithUserIdNotFoundException;

    /**
     * blockCard returns nothing; isBlockedCard reports the state as a SimpleBooleanDto.
     */
    void blockCard(@RequestParam("cardNumber") String cardNumber, @RequestParam("applicationName") String applicationName) throws NotSetCardNumberException;

    SimpleBooleanDto isBlockedCard(@RequestParam("cardNumber") String cardNumber) throws NotSetCardNumberException;

    /**
     * The additional card travels as a request body while the owner is identified by userId.
     */
    void unbindAdditionalCard(@RequestBody AdditionalCard additionalCard, @RequestParam("userId") String userId, @RequestParam("applicationName") String applicationName) throws NotFoundUserByUserIdException, AdditionalCardForUserNotFoundException, RecordWithUserIdNotFoundException, NotSetUserIdException;

    /**
     * The AdditionalCard is annotated as a request parameter here, but the controller receives it
     * from the request body and passes it in directly.
     */
    List<UserInfo> getUserInfoByAdditionalCard(@RequestParam("additionalCard") AdditionalCard additionalCard) throws NotSetAdditionalCardException;

    /**
     * multiplicator, multiplicatorBeg and multiplicatorEnd may each arrive as null from the
     * controller.
     */
    SimpleBooleanDto editCardMultiplicator(@RequestParam("cardNumber") String cardNumber, @RequestParam("multiplicator") BigDecimal multiplicator, @RequestParam("multiplicatorBeg") Date multiplicatorBeg, @RequestParam("multiplicatorEnd") Date multiplicatorEnd, @RequestParam("applicationName") String applicationName) throws ErrorOnDatabaseException, NotSetCardNumberException;

    List<UserInfo> getUserInfoByInn(@RequestParam("inn") String inn) throws NotSetInnException;
}
