package su.obvaza.office.api;

/*
 * ошибка – карта не зарегистрирована для указанного terminalId
 */
public class CardNotFoundOrIncorrectTerminalIdException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * One message covers both an unknown card and a terminal mismatch.
	 */
	public CardNotFoundOrIncorrectTerminalIdException() {
		super("Card not found or incorrect terminal id");
	}
}
