/*
 * Declares the office's client and card directory operations. They look up users by login, phone,
 * email, INN, card or additional card, create and update clients, and check or change PIN codes.
 * They also manage additional cards, block cards and set a card's multiplier for a date range.
 * Every method declares a plain Exception, so callers cannot tell failure kinds apart by type.
 * Most lookups return a List of UserInfo, so callers must handle both an empty list and several
 * matches.
 */
package su.obvaza.office.api;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import su.obvaza.office.internal.domain.AdditionalCard;
import su.obvaza.office.internal.domain.UserInfo;

public interface DictionariesClient {
	List<String> getCardNumbers(String userId) throws Exception;

	boolean checkPinCode(String cardNumber, String pinCode) throws Exception;

	List<UserInfo> getClient(String clientId) throws Exception;

	/**
	 * Creates a client together with a card and PIN at a terminal, unlike createClientByInn, which
	 * takes an operatorId and no card.
	 */
	void createClient(UserInfo userInfo, String terminalId, String cardNumber,
			String pinCode) throws Exception;

	/**
	 * Создаёт пользователя с уникальным номером клиента (ИНН).
	 */
	void createClientByInn(UserInfo userInfo, String operatorId)
			throws Exception;

	/**
	 * Добавляет адрес (номера телефона) пользователю с указанным ИНН.
	 */
	void addClientByInn(UserInfo userInfo, String inn) throws Exception;

	/**
	 * Обновляет параметры пользователя с указанным ИД клиента
	 * 
	 * @param clientId
	 *            - идентификатор клиента, от которого пришёл запрос из мобильного приложения.
	 */
	void updateClient(UserInfo userInfo, String clientId)
			throws Exception;

	/**
	 * Обновляет параметры пользователя с указанным ИНН.
	 */
	void updateClientByInn(UserInfo userInfo, String inn)
			throws Exception;

	/**
	 * Returns a single UserInfo, while getUserInfoByCardNumber returns a list for the same key.
	 */
	UserInfo getUserInfoForCard(String cardNumber) throws Exception;

	void updatePinCode(String cardNumber, String pinCode, String newPinCode)
			throws Exception;

	List<UserInfo> getUserInfoByUserId(String login) throws Exception;

	List<UserInfo> getUserInfoByPhone(String phone) throws Exception;

	List<UserInfo> getUserInfoByEmail(String email) throws Exception;

	List<UserInfo> getUserInfoByInn(String inn) throws Exception;

	List<UserInfo> getUserInfoByCardNumber(String cardNumber) throws Exception;

	List<UserInfo> getUserInfoByEmailAndCardNumber(String email,
			String cardNumber) throws Exception;

	List<AdditionalCard> getAdditionalCards(String mainCardNumber)
			throws Exception;

	/**
	 * The additional card is linked under mainCardNumber; options is a free string, as in
	 * blockCard and unbindAdditionalCard.
	 */
	void addAdditionalCard(AdditionalCard additionalCard, String mainCardNumber,
			String operatorId, String options) throws Exception;

	void blockCard(String cardNumber, String options) throws Exception;

	boolean isBlockedCard(String cardNumber) throws Exception;

	void unbindAdditionalCard(AdditionalCard additionalCard,
			String mainCardNumber, String options) throws Exception;

	List<UserInfo> getUserInfoByAdditionalCard(AdditionalCard additionalCard)
			throws Exception;

	/**
	 * Sets the multiplicator for the card from validDateFrom to validDateTo, tagged with
	 * campaignId, and reports the outcome as a boolean.
	 */
	boolean editCardMultiplicator(String cardNumber, BigDecimal multiplicator,
			Date validDateFrom, Date validDateTo, String campaignId)
			throws Exception;

}
