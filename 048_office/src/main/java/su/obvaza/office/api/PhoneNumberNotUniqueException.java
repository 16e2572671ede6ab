package su.obvaza.office.api;

/**
 * Выбрасывается, если номер телефона не уникальный.
 *
 */
public class PhoneNumberNotUniqueException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * Fixed message; the duplicate phone number itself is not included.
	 */
	public PhoneNumberNotUniqueException() {
		super("phone number is not unique!");
	}

}
