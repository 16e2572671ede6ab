package su.obvaza.office.api;

/**
 * При добавлении клиента не указана карта и ИД клиента
 * 
 *
 */
public class NotSetCardNumberAndUserIdException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * Fixed message; the constructor accepts neither a cause nor detail.
	 */
	public NotSetCardNumberAndUserIdException() {
		super("not set cardNumber and userIs on request");
	}
}
