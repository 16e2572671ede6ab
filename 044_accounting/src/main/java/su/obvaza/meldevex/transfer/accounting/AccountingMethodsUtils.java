package su.obvaza.meldevex.transfer.accounting;

import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.apache.commons.lang3.StringUtils;
import org.apache.thrift.TException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import su.obvaza.accounting.rpc.logic.AbstractAccountingClient;
import su.obvaza.accounting.rpc.logic.AdminLogicClient;
import su.obvaza.accounting.rpc.logic.LocationNotFound;
import su.obvaza.accounting.rpc.logic.LogicClient;
import su.obvaza.accounting.rpc.logic.thriftapi.AccountingAdminLogicService;
import su.obvaza.accounting.rpc.logic.thriftapi.AccountingLogicService;
import su.obvaza.accounting.rpc.logic.thriftapi.AdditionalAssetInfo;
import su.obvaza.accounting.rpc.logic.thriftapi.AdminResult;
import su.obvaza.accounting.rpc.logic.thriftapi.AssetGroup;
import su.obvaza.accounting.rpc.logic.thriftapi.Card;
import su.obvaza.accounting.rpc.logic.thriftapi.CardStatus;
import su.obvaza.accounting.rpc.logic.thriftapi.Pincode;
import su.obvaza.accounting.rpc.logic.thriftapi.Result;
import su.obvaza.meldevex.transfer.accounting.exception.TerminalNotFoundException;

/**
 * Утилиты для удобной работы по thrift с методами клиентов к кассовому и администрирующему подключениям.
 */
public class AccountingMethodsUtils {

	private static final String LOGIC_RESULT_LOG_TEMPLATE = "{}: result={}";
	/**
	 * A failure description containing either text is turned into TerminalNotFoundException by
	 * checkResult.
	 */
	private static final String TERMINAL_NOT_FOUND_EN = "Terminal not found";
	private static final String TERMINAL_NOT_FOUND_RU = "Терминал не найден";
	private static final Logger log = LoggerFactory.getLogger(AccountingMethodsUtils.class);

	/**
	 * Stamps the request with the current time in epoch milliseconds. It is built inside doIt, so
	 * each run of the work gets its own time.
	 */
	private static AdditionalAssetInfo getAdditionalInfo(String source, String reason) {
		AdditionalAssetInfo additionalAssetInfo = new AdditionalAssetInfo();
		additionalAssetInfo.setDateFromCash(new Date().getTime());
		additionalAssetInfo.setSource(source);
		additionalAssetInfo.setReason(reason);
		return additionalAssetInfo;
	}

	/**
	 * A null result is rejected with IllegalArgumentException rather than read as a failure.
	 */
	private static boolean checkResult(Result result) throws TerminalNotFoundException {
		if (result == null) {
			throw new IllegalArgumentException();
		}
		return checkResult(result.isSuccess(), result.getDescription());
	}

	/**
	 * Same rule as checkResult(Result), for the admin service result type. A null result is
	 * rejected the same way.
	 */
	private static boolean checkAdminResult(AdminResult result) throws TerminalNotFoundException {
		if (result == null) {
			throw new IllegalArgumentException();
		}
		return checkResult(result.isSuccess(), result.getDescription());
	}

	/**
	 * Always returns true. A failure only throws, and only when the description names a missing
	 * terminal in Russian or English. Callers therefore take the outcome from isSuccess(), not
	 * from this value. A null description never matches.
	 */
	private static boolean checkResult(boolean success, String description) throws TerminalNotFoundException {
		if (!success) {
			if (StringUtils.contains(description, TERMINAL_NOT_FOUND_RU) ||
					StringUtils.contains(description, TERMINAL_NOT_FOUND_EN)) {
				throw new TerminalNotFoundException();
			}
		}
		return true;
	}

	/**
	 * Добавить сумму на счет, к которому подключена карта
	 * @param client Клиент к биллингу
	 * @param serverId Идентификатор сервера
	 * @param sessionId Идентификатор сессии
	 * @param number Номер карты
	 * @param amount Сумма для зачисления на счет
	 * @param groupId Идентификатор группы для зачисления на указанный баланс
	 * @param begin Момент времени, с которого действует баланс группы
	 * @param end Момент времени, до которого действует баланс группы
	 * @param weight Вес группы
	 * @param source Источник зачисления
	 * @param reason Причина зачисления
	 * @return true в случае успешного зачисления
	 */
	public boolean add(final LogicClient client, final String serverId, final String sessionId, final String number, final long amount,
					   final String groupId, final Date begin, final Date end, final int weight,
					   final String terminalId, final String source, final String reason)
			throws LocationNotFound, ExecutionException, TerminalNotFoundException {
		log.trace("ADD: serverId={} sessionId={} cardNumber={} amount={}", serverId, sessionId, number, amount);
		// The cast expects doWork to hand back the logic service's Result for this call.
		Result result = (Result) client.doWork(new AbstractAccountingClient.Work<AccountingLogicService.Client>() {

			@Override
			public Object doIt(AccountingLogicService.Client client) throws TException {
				// No asset group is sent when groupId is null. A null begin or end is sent as 0.
				AssetGroup group = null;
				if (groupId != null) {
					group = new AssetGroup(groupId, begin == null ? 0L : begin.getTime(), end == null ? 0L : end.getTime(), weight, 0L, 0L, true);
				}
				return client.add(terminalId, sessionId, number, amount, getAdditionalInfo(source, reason), group);
			}
		});
		log.trace(LOGIC_RESULT_LOG_TEMPLATE, serverId, result);
		// Throws TerminalNotFoundException for a missing terminal. Any other failure falls
		// through, and the method returns false.
		checkResult(result);
		return result.isSuccess();
	}

	/**
	 * Списать сумму со счета, к которому подключена карта
	 * @param client Клиент к биллингу
	 * @param serverId Идентификатор сервера
	 * @param sessionId Идентификатор сессии
	 * @param number Номер карты
	 * @param amount Сумма для списания
	 * @param source Источник списания
	 * @param reason Причина списания
	 * @return true в случае успешного списания
	 */
	public boolean sub(final LogicClient client, final String serverId, final String sessionId, final String number, final long amount,
					   final String terminalId, final String source, final String reason) throws LocationNotFound, ExecutionException, TerminalNotFoundException {
		log.trace("SUB: serverId={} sessionId={} cardNumber={} amount={}", serverId, sessionId, number, amount);
		Result result = (Result) client.doWork(new AbstractAccountingClient.Work<AccountingLogicService.Client>() {

			@Override
			public Object doIt(AccountingLogicService.Client client) throws TException {
				// Unlike add, no asset group is passed here.
				return client.sub(terminalId, sessionId, number, amount, getAdditionalInfo(source, reason), null);
			}
		});
		log.trace(LOGIC_RESULT_LOG_TEMPLATE, serverId, result);
		// Same rule as add: a missing terminal throws, and other failures return false.
		checkResult(result);
		return result.isSuccess();
	}

	/**
	 * Выставить сумму на счет, к которому подключена карта
	 * @param client Клиент к биллингу
	 * @param serverId Идентификатор сервера
	 * @param sessionId Идентификатор сессии
	 * @param cardNumber Номер карты
	 * @param amount Сумма для выставления на счет
	 * @param ignoreCardStatus Признак игнорирования статусов карты
	 * @param source Источник выставления суммы
	 * @param reason Причина выставления суммы
	 * @return true в случае успешного выставления суммы
	 */
	public boolean setBalance(final LogicClient client, final String serverId, final String sessionId, final String cardNumber,
							  final long amount, final boolean ignoreCardStatus, final String terminalId, final String source, final String reason)
			throws LocationNotFound, ExecutionException, TerminalNotFoundException {
		log.trace("SET_BALANCE: serverId={} sessionId={} cardNumber={} amount={}", serverId, sessionId, cardNumber, amount);
		Result result = (Result) client.doWork(new AbstractAccountingClient.Work<AccountingLogicService.Client>() {

			@Override
			public Object doIt(AccountingLogicService.Client client) throws TException {
				return client.setBalanceForCard(terminalId, sessionId, cardNumber, amount, ignoreCardStatus, getAdditionalInfo(source, reason), null);
			}
		});
		log.trace(LOGIC_RESULT_LOG_TEMPLATE, serverId, result);
		// Same rule as add: a missing terminal throws, and other failures return false.
		checkResult(result);
		return result.isSuccess();
	}

	/**
	 * Получить сумму на счету
	 * @param client Клиент к биллингу
	 * @param serverId Идентификатор сервера
	 * @param cardNumber Номер карты
	 * @return Сумма на счету, к которому подключена карта
	 */
	public long balance(final LogicClient client, final String serverId, final String cardNumber, final String terminalId)
			throws LocationNotFound, ExecutionException, TerminalNotFoundException {
		log.trace("get balance on card with number : {} on server: {}", cardNumber, serverId);
		Result result = (Result) client.doWork(new AbstractAccountingClient.Work<AccountingLogicService.Client>() {

			@Override
			public Object doIt(AccountingLogicService.Client client) throws TException {
				return client.balance(terminalId, cardNumber, false);
			}
		});
		log.trace(LOGIC_RESULT_LOG_TEMPLATE, serverId, result);
		checkResult(result);
		if (!result.isSuccess()) {
			throw new IllegalStateException(serverId + ": failed to get balance: " + result.getDescription());
		}
		return result.getBalance();
	}

	/**
	 * Существует ли карта?
	 * @param client Клиент к биллингу
	 * @param serverId Идентификатор сервера
	 * @param cardNumber Номер карты
	 * @return true если карта была найдена
	 */
	public boolean isCardExists(final AdminLogicClient client, final String serverId, final String cardNumber, final String terminalId)
			throws LocationNotFound, ExecutionException, TerminalNotFoundException {
		log.trace("find card with number : {} on server: {}", cardNumber, serverId);

		// Existence is queried with a Card holding only the number and status EARN_PAY.
		AdminResult result = (AdminResult) client.doWork(new AbstractAccountingClient.Work<AccountingAdminLogicService.Client>() {

			@Override
			public Object doIt(AccountingAdminLogicService.Client client) throws TException {
				return client.cardExists(terminalId, new Card(cardNumber, CardStatus.EARN_PAY, null, null));
			}
		});
		// A missing terminal throws. Any other failure, an absent card included, returns false and
		// is logged at info level.
		checkAdminResult(result);

		if (result.isSuccess()) {
			log.info("{}: card with number : {} found", serverId, cardNumber);
		} else {
			log.info("{}: card with number : {} not found because: {}", serverId, cardNumber, result.getDescription());
		}
		return result.isSuccess();
	}

	/**
	 * Получить карту
	 * @param client Клиент к биллингу
	 * @param serverId Идентификатор сервера
	 * @param cardNumber Номер карты
	 * @return экземпляр объекта карты
	 */
	public Card getCard(final AdminLogicClient client, final String serverId, final String cardNumber, final String terminalId)
			throws LocationNotFound, ExecutionException {
		log.trace("get card for number:{} on server: {}", cardNumber, serverId);
		// Unlike the other calls, this result is not checked, so this method cannot throw
		// TerminalNotFoundException.
		Card result = (Card) client.doWork(new AbstractAccountingClient.Work<AccountingAdminLogicService.Client>() {
			public Object doIt(AccountingAdminLogicService.Client client) throws TException {
				return client.getCard(terminalId,cardNumber);
			}
		});
		// A card with both number and account empty counts as not found. It is only logged and
		// still returned, as is a null result, so callers have to check the fields.
		if (result != null && StringUtils.isEmpty(result.getCardNumber()) &&
				StringUtils.isEmpty(result.getAccountNumber())) {
			log.info("{}: card with number: {} not found on server!", serverId, cardNumber);
		}
		return result;
	}

	/**
	 * Существует ли счет
	 * @param client Клиент к биллингу
	 * @param serverId Идентификатор сервера
	 * @param accountNumber Номер счета
	 * @return true если счет существует
	 */
	public boolean isAccountExists(final AdminLogicClient client, final String serverId, final String accountNumber, final String terminalId)
			throws LocationNotFound, ExecutionException, TerminalNotFoundException {
		log.trace("finding account with number:{} on server: {}", accountNumber, serverId);

		AdminResult result = (AdminResult) client.doWork(new AbstractAccountingClient.Work<AccountingAdminLogicService.Client>() {

			@Override
			public Object doIt(AccountingAdminLogicService.Client client) throws TException {
				return client.accountExists(terminalId, accountNumber);
			}
		});
		// Same rule as isCardExists: a missing terminal throws, and other failures return false,
		// logged at info level.
		checkAdminResult(result);

		if (result.isSuccess()) {
			log.info("{}: account with number:{} found", serverId, accountNumber);
		} else {
			log.info("{}: account with number:{} not found because: {}", serverId, accountNumber, result.getDescription());
		}
		return result.isSuccess();
	}

	/**
	 * Создать счет
	 * @param client Клиент к биллингу
	 * @param serverId Идентификатор сервера
	 * @param accountNumber номер счета
	 * @return true если счет создан
	 */
	public boolean createAccount(final AdminLogicClient client, final String serverId, final String accountNumber, final String terminalId)
			throws LocationNotFound, ExecutionException, TerminalNotFoundException {
		log.trace("create account with number:{} on server: {}", accountNumber, serverId);

		AdminResult result = (AdminResult) client.doWork(new AbstractAccountingClient.Work<AccountingAdminLogicService.Client>() {

			@Override
			public Object doIt(AccountingAdminLogicService.Client client) throws TException {
				return client.createAccount(terminalId, accountNumber);
			}
		});
		// A failed creation is logged at error level, unlike the existence checks. The method
		// returns false rather than throwing.
		checkAdminResult(result);

		if (result.isSuccess()) {
			log.info("{}: account with number:{} was created", serverId, accountNumber);
		} else {
			log.error("{}: failed to create account with number:{} becasue:{}", serverId, accountNumber, result.getDescription());
		}
		return result.isSuccess();
	}

	/**
	 * Создать карту
	 * @param client Клиент к биллингу
	 * @param serverId Идентификатор сервера
	 * @param cardNumber номер карты
	 * @param accountNumber привязывается к указанному счету
	 * @return true если карта создана
	 */
	public boolean createCard(final AdminLogicClient client, final String serverId, final String cardNumber,
							  final String accountNumber, final String terminalId)
			throws LocationNotFound, ExecutionException, TerminalNotFoundException {
		log.trace("create card with number : {} on server: {}", cardNumber, serverId);

		AdminResult result = (AdminResult) client.doWork(new AbstractAccountingClient.Work<AccountingAdminLogicService.Client>() {
			@Override
			public Object doIt(AccountingAdminLogicService.Client client) throws TException {
				// The new card gets status EARN_PAY and is linked to accountNumber.
				return client.createCard(terminalId, new Card(cardNumber, CardStatus.EARN_PAY, accountNumber, null));
			}
		});
		checkAdminResult(result);

		if (result.isSuccess()) {
			log.info("{}: card with number : {} was created", serverId, cardNumber);
		} else {
			log.error("{}: failed to create card with number : {} because: {}", serverId, cardNumber, result.getDescription());
		}
		return result.isSuccess();
	}

	/**
	 * Установить статус операций с картой
	 * @param client Клиент к биллингу
	 * @param serverId Идентификатор сервера
	 * @param cardNumber номер карты
	 * @param status устанавливаемый статус
	 * @param additionalStatus дополнительный статус, если нет, то можно сделать NULL
	 * @return true если успешно установлен статус
	 */
	public boolean setCardStatus(final AdminLogicClient client, final String serverId, final String cardNumber,
								 final String terminalId, final CardStatus status, final String additionalStatus)
			throws LocationNotFound, ExecutionException, TerminalNotFoundException {
		log.trace("set card status {}, additional status {} for card with number:{} on server: {}", status, additionalStatus, cardNumber, serverId);

		AdminResult result = (AdminResult) client.doWork(new AbstractAccountingClient.Work<AccountingAdminLogicService.Client>() {

			@Override
			public Object doIt(AccountingAdminLogicService.Client client) throws TException {
				// The status and the additional status go both inside the Card and as separate
				// arguments.
				return client.setCardStatus(terminalId, new Card(cardNumber, status, null, additionalStatus), status, additionalStatus);
			}
		});
		checkAdminResult(result);

		if (result.isSuccess()) {
			log.info("{}: successful set status {}, additional status {} for card with number:{}", serverId, status, additionalStatus, cardNumber);
		} else {
			log.info("{}: fail set status {}, additional status {} for card with number:{}, because {}", serverId, status, additionalStatus, cardNumber,
					result.getDescription());
		}
		return result.isSuccess();
	}

	/**
	 * Привязать карту к счету
	 * @param client Клиент к биллингу
	 * @param serverId Идентификатор сервера
	 * @param cardNumber Номер карты
	 * @param accountNumber Номер счета
	 * @return true если привязка успешна
	 */
	public boolean bindCardAccount(final AdminLogicClient client, final String serverId, final String cardNumber,
								   final String accountNumber, final String terminalId)
			throws LocationNotFound, ExecutionException, TerminalNotFoundException {
		log.trace("bind card {} to account {} on server: {}", cardNumber, accountNumber, serverId);


		AdminResult result = (AdminResult) client.doWork(new AbstractAccountingClient.Work<AccountingAdminLogicService.Client>() {

			@Override
			public Object doIt(AccountingAdminLogicService.Client client) throws TException {
				return client.bindCard(terminalId, cardNumber, accountNumber, true);
			}
		});
		// A missing terminal throws. Any other failure returns false and is logged at info level.
		checkAdminResult(result);

		if (result.isSuccess()) {
			log.info("{}: successful bind card {} to account {}", serverId, cardNumber, accountNumber);
		} else {
			log.info("{}: fail  bind card {} to account {} because: {}", serverId, cardNumber, accountNumber, result.getDescription());
		}
		return result.isSuccess();
	}

	/**
	 * Удалить все ПИНкоды
	 * @param client Клиент к биллингу
	 * @param serverId Идентификатор сервера
	 * @return true если все ПИНкоды удалены
	 */
	public boolean clearPincodes(final AdminLogicClient client, final String serverId, final String terminalId)
			throws LocationNotFound, ExecutionException, TerminalNotFoundException {
		log.trace("clear pincodes on server: {}", serverId);
		AdminResult result = (AdminResult) client.doWork(new AbstractAccountingClient.Work<AccountingAdminLogicService.Client>() {

			@Override
			public Object doIt(AccountingAdminLogicService.Client client) throws TException {
				return client.clearPincodes(terminalId);
			}
		});
		// A missing terminal throws. Any other failure is logged at error level and returns false.
		checkAdminResult(result);

		if (result.isSuccess()) {
			log.info("{}: pincodes was cleared", serverId);
		} else {
			log.error("{}: failed to clear pincodes, because: {}", serverId, result.getDescription());
		}
		return result.isSuccess();
	}

	/**
	 * Удаление ПИНкодов
	 * @param client Клиент к биллингу
	 * @param serverId Идентификатор сервера
	 * @param numbers Номера ПИНкодов
	 * @return true если ПИНкоды удалены
	 */
	public boolean deletePincodes(final AdminLogicClient client, final String serverId, final List<String> numbers, final String terminalId)
			throws LocationNotFound, ExecutionException, TerminalNotFoundException {
		log.trace("delete pincodes on server: {}", serverId);
		AdminResult result = (AdminResult) client.doWork(new AbstractAccountingClient.Work<AccountingAdminLogicService.Client>() {

			@Override
			public Object doIt(AccountingAdminLogicService.Client client) throws TException {
				// All numbers go in one request, so the single result covers the whole list, not
				// each pincode.
				return client.deletePincodes(terminalId, numbers);
			}
		});
		checkAdminResult(result);

		if (result.isSuccess()) {
			log.info("{}: pincodes was deleted", serverId);
		} else {
			log.error("{}: failed to delete pincodes, because: {}", serverId, result.getDescription());
		}
		return result.isSuccess();
	}

	/**
	 * Добавление ПИНкодов
	 * @param client Клиент к биллингу
	 * @param serverId Идентификатор сервера
	 * @param pincodes ПИНкоды для добавления
	 * @return true если ПИНкоды добавлены
	 */
	public boolean addPincodes(final AdminLogicClient client, final String serverId, final List<Pincode> pincodes, final String terminalId)
			throws LocationNotFound, ExecutionException, TerminalNotFoundException {
		log.trace("add pincodes on server: {}", serverId);
		AdminResult result = (AdminResult) client.doWork(new AbstractAccountingClient.Work<AccountingAdminLogicService.Client>() {

			@Override
			public Object doIt(AccountingAdminLogicService.Client client) throws TException {
				// All pincodes go in one request with a single combined result.
				return client.addPincodes(terminalId, pincodes);
			}
		});
		checkAdminResult(result);

		if (result.isSuccess()) {
			log.info("{}: pincodes was added", serverId);
		} else {
			log.error("{}: failed to add pincodes, because: {}", serverId, result.getDescription());
		}
		return result.isSuccess();
	}
}
