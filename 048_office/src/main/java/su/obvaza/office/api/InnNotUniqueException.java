package su.obvaza.office.api;

/**
 * Выбрасывается, если ИНН не уникальный.
 *
 */
public class InnNotUniqueException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * Fixed message; no constructor takes a cause or extra detail.
	 */
	public InnNotUniqueException() {
		super("inn is not unique!");
	}

}
