package su.obvaza.office.api;

/**
 * Выбрасывается, если ИД клиента не уникальный.
 *
 */
public class UserIdNotUniqueException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * Fixed message; the duplicate userId value itself is not included.
	 */
	public UserIdNotUniqueException() {
		super("userId is not unique!");
	}

}
