/*
 * Declares the office's calls to the bonus accounting service, which uses Thrift types, for a card
 * number. The calls read the balance, assets over a date range, card status and the nearest fired
 * bonus, and credit or debit bonuses under a registration session. Every method except
 * getNearestFiredBonus declares LocationNotFound, AccountingServerException and
 * NotSetCardNumberException, so callers must handle a missing card number apart from a server
 * failure.
 */
package su.obvaza.office.api;

import java.util.Date;
import java.util.List;

import su.obvaza.accounting.rpc.logic.LocationNotFound;
import su.obvaza.accounting.rpc.logic.thriftapi.AssetGroup;
import su.obvaza.accounting.rpc.logic.thriftapi.CardStatus;
import su.obvaza.accounting.rpc.logic.thriftapi.NearestFiredBonus;
import su.obvaza.office.internal.domain.AssetResult;

public interface AccountingClient {

	long getBalance(String cardNumber) throws LocationNotFound,
			AccountingServerException, NotSetCardNumberException;

	/**
	 * The assets for the card between firstDate and lastDate come back wrapped in one AssetResult,
	 * not as a list.
	 */
	AssetResult getAssets(String cardNumber, Date firstDate, Date lastDate)
			throws LocationNotFound, AccountingServerException,
			NotSetCardNumberException;

	boolean setCardStatus(String cardNumber, CardStatus cardStatus)
			throws LocationNotFound, AccountingServerException,
			NotSetCardNumberException;

	CardStatus getCardStatus(String cardNumber) throws LocationNotFound,
			AccountingServerException, NotSetCardNumberException,
			CardNotFoundOrIncorrectTerminalIdException;

	/**
	 * Chooses one number from cardNumbers; ActiveCardNotFoundException is declared for the case
	 * where none of them qualifies.
	 */
	String getActiveCardNumber(List<String> cardNumbers)
			throws LocationNotFound, AccountingServerException,
			ActiveCardNotFoundException, NotSetCardNumberException,
			CardNotFoundOrIncorrectTerminalIdException;

	boolean addRegistryBonuses(String cardNumber, String registrationSessionId)
			throws LocationNotFound, AccountingServerException,
			ActiveCardNotFoundException, NotSetCardNumberException,
			NotSetSessionIdException, CardNotFoundOrIncorrectTerminalIdException;

	/**
	 * This overload takes no card number but declares the same exceptions as the two-argument
	 * form, NotSetCardNumberException included.
	 */
	boolean addRegistryBonuses(String registrationSessionId)
			throws LocationNotFound, AccountingServerException,
			ActiveCardNotFoundException, NotSetCardNumberException,
			NotSetSessionIdException, CardNotFoundOrIncorrectTerminalIdException;

	/**
	 * Unlike subBonuses, a credit also carries an AssetGroup.
	 */
	boolean addBonuses(String cardNumber, long bonuses,
			String registrationSessionId, String comment,
			String eventInfoString, AssetGroup assetGroup)
			throws LocationNotFound, AccountingServerException,
			ActiveCardNotFoundException, NotSetCardNumberException,
			NotSetSessionIdException, CardNotFoundOrIncorrectTerminalIdException;

	boolean subBonuses(String cardNumber, long bonuses,
			String registrationSessionId, String comment, String eventInfoString)
			throws LocationNotFound, AccountingServerException,
			ActiveCardNotFoundException, NotSetCardNumberException,
			NotSetSessionIdException, CardNotFoundOrIncorrectTerminalIdException;

	/**
	 * Declares only LocationNotFound, so server and missing-card failures are not reported here as
	 * checked exceptions.
	 */
	NearestFiredBonus getNearestFiredBonus(String cardNumber)
			throws LocationNotFound;

}
