package su.obvaza.meldevex.transfer.accounting;

/**
 * Утилиты для работы с терминалами.
 */
public class TerminalUtils {

	/**
	 * The class holds only constants, so the private constructor blocks instantiation.
	 */
	private TerminalUtils() {
		super();
	}

	/**
	 * Ключ в мапе для идентификатора терминала.
	 */
	public static final String SINGLE = "SINGLE";
}
