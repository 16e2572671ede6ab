/*
 * Checked exception for failures while building a dictionary unload, created from a message, a
 * cause, or both.
 */
package su.obvaza.artixinterchange.unload;

/**
 * Ошибка формирования выгрузки справочника
 */
public class DictionaryException extends Exception {

	public DictionaryException(String message) {
		super(message);
	}

	public DictionaryException(Throwable cause) {
		super(cause);
	}

	public DictionaryException(String message, Throwable cause) {
		super(message, cause);
	}
}
